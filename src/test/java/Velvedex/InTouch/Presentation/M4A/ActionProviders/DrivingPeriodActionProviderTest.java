/*
 * Checks that constructing DrivingPeriodActionProvider and
 * DrivingPeriodActionProvider_DrivingStateAdapter registers their native methods with
 * mono.android.Runtime and records a managed activation in TypeManager. Both stubs keep static
 * maps, so each test builds instances and then reads back what the constructors left there.
 */
package Velvedex.InTouch.Presentation.M4A.ActionProviders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.Arrays;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrivingPeriodActionProviderTest {
	/**
	 * Managed type names in "Type, Assembly" form; Runtime.registered and the first element of
	 * each activation are keyed and compared by these exact strings.
	 */
	private static final String PROVIDER = "Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider, Velvedex.InTouch.Presentation.M4A";
	private static final String ADAPTER = "Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider+DrivingStateAdapter, Velvedex.InTouch.Presentation.M4A";
	/**
	 * The constructor signature string that a Context argument is recorded with.
	 */
	private static final String CONTEXT = "Android.Content.Context, Mono.Android";

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void providerRegistersAndActivatesWithItsContextButNotAsASubclass() {
		DrivingPeriodActionProvider provider = new DrivingPeriodActionProvider(context);

		// Runtime.register throws NoSuchMethodError for any line whose name and JNI signature do
		// not match a native method of the class, so this entry also proves that
		// n_onCreateActionView is declared native with that signature.
		assertEquals(Arrays.asList("n_onCreateActionView:()Landroid/view/View;:GetOnCreateActionViewHandler"), Runtime.registered.get(PROVIDER));
		assertArrayEquals(new Object[] { PROVIDER, CONTEXT, new Object[] { context } }, TypeManager.activated.get(provider));
		// An anonymous subclass must construct without recording an activation; activated is an
		// IdentityHashMap, so only this exact new instance could be found.
		assertFalse(TypeManager.activated.containsKey(new DrivingPeriodActionProvider(context) {}));
	}

	@Test
	public void adapterRegistersFiveMethodsAndActivatesEachConstructor() {
		DrivingPeriodActionProvider_DrivingStateAdapter plain = new DrivingPeriodActionProvider_DrivingStateAdapter();
		DrivingPeriodActionProvider_DrivingStateAdapter withContext = new DrivingPeriodActionProvider_DrivingStateAdapter(context);

		// Register skips empty lines of the method list, so five counts only real
		// "name:signature:handler" entries.
		assertEquals(5, Runtime.registered.get(ADAPTER).size());
		// The no-argument constructor is recorded with an empty signature and an empty parameter
		// array.
		assertArrayEquals(new Object[] { ADAPTER, "", new Object[0] }, TypeManager.activated.get(plain));
		assertArrayEquals(new Object[] { ADAPTER, CONTEXT, new Object[] { context } }, TypeManager.activated.get(withContext));
	}
}
