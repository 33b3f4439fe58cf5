// Stand-in for Xamarin.Android's runtime (mono.android), which no registry serves: the interface that
// every Java callable wrapper implements so that the managed garbage collector can keep Java objects alive.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}
