/*
 * Exposes a Java ActionProvider whose action view comes from a managed .NET type of the same name.
 * The static block registers the class with the Mono runtime, the constructor activates the
 * managed peer, and onCreateActionView forwards to the native side.
 */
package Velvedex.InTouch.Presentation.M4A.ActionProviders;

public class DrivingPeriodActionProvider
	extends android.view.ActionProvider
	implements
		mono.android.IGCUserPeer
{
/** @hide */
  public static final String __md_methods;
	static {
		// Each newline-ended entry pairs a Java method name and JNI signature with the handler
		// name the runtime looks up for it.
		__md_methods = 
			"n_onCreateActionView:()Landroid/view/View;:GetOnCreateActionViewHandler\n"
		;
		mono.android.Runtime.register ("Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider, Velvedex.InTouch.Presentation.M4A", DrivingPeriodActionProvider.class, __md_methods);
	}


	public DrivingPeriodActionProvider (android.content.Context p0)
	{
		super (p0);
		// Only an instance of exactly this class activates the managed peer here; a subclass
		// instance skips this call.
		if (getClass () == DrivingPeriodActionProvider.class)
			mono.android.TypeManager.Activate ("Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider, Velvedex.InTouch.Presentation.M4A", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public android.view.View onCreateActionView ()
	{
		return n_onCreateActionView ();
	}

	private native android.view.View n_onCreateActionView ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
