// Stand-in for Xamarin.Android's runtime (mono.android), which no registry serves. register checks the
// methods of a Java callable wrapper as the runtime does when it binds them, and keeps them; it binds
// nothing, since the managed peers live in the assembly that only the real runtime loads.
package mono.android;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Runtime {
	/** The "name:JNI signature:handler" lines registered, per managed type. */
	public static final Map<String, List<String>> registered = new HashMap<String, List<String>> ();

	public static void register (String managedType, Class nativeClass, String methods)
	{
		List<String> lines = new ArrayList<String> ();
		for (String line : methods.split ("\n")) {
			if (line.isEmpty ())
				continue;
			String[] parts = line.split (":");
			if (parts.length != 3 || !declaresNative (nativeClass, parts [0], parts [1]))
				throw new NoSuchMethodError ("No native method " + line + " in " + nativeClass.getName ());
			lines.add (line);
		}
		registered.put (managedType, lines);
	}

	static boolean declaresNative (Class type, String name, String signature)
	{
		for (Method m : type.getDeclaredMethods ()) {
			if (!Modifier.isNative (m.getModifiers ()) || !m.getName ().equals (name))
				continue;
			StringBuilder jni = new StringBuilder ("(");
			for (Class p : m.getParameterTypes ())
				jni.append (descriptor (p));
			if (jni.append (")").append (descriptor (m.getReturnType ())).toString ().equals (signature))
				return true;
		}
		return false;
	}

	static String descriptor (Class type)
	{
		if (type.isArray ())
			return type.getName ().replace ('.', '/');
		if (!type.isPrimitive ())
			return "L" + type.getName ().replace ('.', '/') + ";";
		if (type == void.class) return "V";
		if (type == boolean.class) return "Z";
		if (type == byte.class) return "B";
		if (type == char.class) return "C";
		if (type == short.class) return "S";
		if (type == int.class) return "I";
		if (type == long.class) return "J";
		if (type == float.class) return "F";
		return "D";
	}
}
