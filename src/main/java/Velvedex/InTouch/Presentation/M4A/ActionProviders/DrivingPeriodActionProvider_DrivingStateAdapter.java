/*
 * Backs an Android adapter whose count, items, ids and row views all come from a managed .NET
 * type. The static block registers the five overridden methods with the Mono runtime, and each
 * constructor activates the managed peer. Each of the five adapter overrides just passes its
 * arguments to a private native method and returns its result. refList holds Java objects added
 * through monodroidAddReference so they stay reachable until monodroidClearReferences is called.
 */
package Velvedex.InTouch.Presentation.M4A.ActionProviders;

public class DrivingPeriodActionProvider_DrivingStateAdapter
	extends android.widget.BaseAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
  public static final String __md_methods;
	static {
		__md_methods = 
			"n_getCount:()I:GetGetCountHandler\n" +
			"n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\n" +
			"n_getItemId:(I)J:GetGetItemId_IHandler\n" +
			"n_getDropDownView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetDropDownView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n" +
			"n_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n" +
			"";
		// The "+" in the managed name marks a nested .NET type, which the Java class name writes
		// with an underscore instead.
		mono.android.Runtime.register ("Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider+DrivingStateAdapter, Velvedex.InTouch.Presentation.M4A", DrivingPeriodActionProvider_DrivingStateAdapter.class, __md_methods);
	}


	public DrivingPeriodActionProvider_DrivingStateAdapter ()
	{
		super ();
		// The empty string gives no constructor signature, matching the empty argument array.
		if (getClass () == DrivingPeriodActionProvider_DrivingStateAdapter.class)
			mono.android.TypeManager.Activate ("Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider+DrivingStateAdapter, Velvedex.InTouch.Presentation.M4A", "", this, new java.lang.Object[] {  });
	}


	public DrivingPeriodActionProvider_DrivingStateAdapter (android.content.Context p0)
	{
		// BaseAdapter's constructor takes no context, so p0 reaches only the managed constructor
		// through Activate.
		super ();
		if (getClass () == DrivingPeriodActionProvider_DrivingStateAdapter.class)
			mono.android.TypeManager.Activate ("Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider+DrivingStateAdapter, Velvedex.InTouch.Presentation.M4A", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public int getCount ()
	{
		return n_getCount ();
	}

	private native int n_getCount ();


	public java.lang.Object getItem (int p0)
	{
		return n_getItem (p0);
	}

	private native java.lang.Object n_getItem (int p0);


	public long getItemId (int p0)
	{
		return n_getItemId (p0);
	}

	private native long n_getItemId (int p0);


	public android.view.View getDropDownView (int p0, android.view.View p1, android.view.ViewGroup p2)
	{
		return n_getDropDownView (p0, p1, p2);
	}

	private native android.view.View n_getDropDownView (int p0, android.view.View p1, android.view.ViewGroup p2);


	public android.view.View getView (int p0, android.view.View p1, android.view.ViewGroup p2)
	{
		return n_getView (p0, p1, p2);
	}

	private native android.view.View n_getView (int p0, android.view.View p1, android.view.ViewGroup p2);

	/**
	 * Created on the first add; clearing empties it but keeps the list object, and each added
	 * object stays reachable from this instance until then.
	 */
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
