package art;

import dalvik.system.DexFile;

import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.MultiDexContainer;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ART's dex reading, a device part that Robolectric leaves empty: a shadow of
 * DexFile's natives that lists the classes of a dex file or an APK with dexlib2. The cookie is the
 * list of class names; a file that is neither throws IOException, as ART does.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected static Object openDexFileNative(String sourceName, String outputName, int flags, ClassLoader loader,
            @ClassName("[Ldalvik.system.DexPathList$Element;") Object elements) throws IOException {
        List<String> names = new ArrayList<>();
        try {
            MultiDexContainer<?> container = DexFileFactory.loadDexContainer(new File(sourceName), null);
            for (String entry : container.getDexEntryNames()) {
                for (ClassDef classDef : container.getEntry(entry).getDexFile().getClasses()) {
                    String type = classDef.getType();
                    names.add(type.substring(1, type.length() - 1).replace('/', '.'));
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Failed to open dex files from " + sourceName, e);
        }
        return names.toArray(new String[0]);
    }

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        return (String[]) cookie;
    }
}
