// Stand-in for Xamarin.Android's runtime (mono.android), which no registry serves. Activate records the
// managed constructor that the real runtime would run for a Java-created instance; it runs none.
package mono.android;

import java.util.IdentityHashMap;
import java.util.Map;

public class TypeManager {
	/** Per instance: the managed type name, the constructor signature and its parameters. */
	public static final Map<Object, Object[]> activated = new IdentityHashMap<Object, Object[]> ();

	public static void Activate (String typeName, String signature, Object instance, Object[] parameters)
	{
		activated.put (instance, new Object[] { typeName, signature, parameters });
	}
}
