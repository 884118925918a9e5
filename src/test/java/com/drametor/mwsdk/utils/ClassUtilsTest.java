/*
 * Checks that ClassUtils.getFileNameByPackageName scans the app's base APK and each split for
 * classes under the given package prefixes. It does this by pointing the app's source and split
 * paths at dex files written into a temporary folder.
 */
package com.drametor.mwsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.immutable.ImmutableClassDef;
import org.jf.dexlib2.immutable.ImmutableDexFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a dex holding one public class extending Object per type descriptor and returns its
     * path; the folder rule deletes the file after the test.
     */
    private String dex(String name, String... types) throws Exception {
        List<ImmutableClassDef> classes = new ArrayList<>();
        for (String type : types) {
            classes.add(new ImmutableClassDef(type, 1, "Ljava/lang/Object;", null, null, null, null, null));
        }
        File file = new File(folder.getRoot(), name);
        DexFileFactory.writeDexFile(file.getPath(), new ImmutableDexFile(Opcodes.getDefault(), classes));
        return file.getPath();
    }

    @Test
    public void listsPrefixedClassesOfBaseAndSplitsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A split that is not a dex, placed first, must not stop the other split from being read.
        File unreadable = folder.newFile("broken.apk");
        Files.write(unreadable.toPath(), "not a dex".getBytes());
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.sourceDir = dex("base.dex", "Lcom/a/One;", "Lcom/ab/Two;", "Lorg/x/Three;");
        info.splitSourceDirs = new String[]{unreadable.getPath(), dex("split.dex", "Lcom/a/sub/Four;")};
        // Descriptors come back as dotted names. org.x.Three lies outside both prefixes, and
        // com.a.sub.Four shows that sub-packages count. com.ab.Two also starts with the text
        // "com.a" but is expected once in the set.
        assertEquals(new HashSet<>(Arrays.asList("com.a.One", "com.ab.Two", "com.a.sub.Four")),
                ClassUtils.getFileNameByPackageName(app, "com.a", "com.ab"));
    }
}
