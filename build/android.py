#!/usr/bin/env python3
"""Android steps of the Maven build (no Gradle, no Android SDK here).

Called by exec-maven-plugin in generate-sources:  android.py BASEDIR API_ROOT VERSION_NAME VERSION_CODE CLIENT_EVENTS_URL
1. copies src/main/java minus the files named in build/not-in-build.txt into target/src-main;
2. puts each AAR's classes.jar and libs/*.jar on the class paths (main AARs -> target/classes,
   test-only AARs -> target/test-classes);
3. runs Debian's aapt over src/main/res and the AARs' resources: R.java for the app and for the libraries
   that read their own R, and target/app-res.apk, which Robolectric reads;
4. writes BuildConfig.java, compiles it with the R classes, and writes Robolectric's test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE, API_ROOT, VERSION_NAME, VERSION_CODE, CLIENT_EVENTS_URL = sys.argv[1:6]
APP_PACKAGE = "com.cyvimex.chirp"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TARGET = os.path.join(BASE, "target")
CLASSES = os.path.join(TARGET, "classes")
TEST_CLASSES = os.path.join(TARGET, "test-classes")
TEST_ACTIVITIES = [
    "androidx.activity.ComponentActivity",
    "androidx.test.core.app.InstrumentationActivityInvoker$BootstrapActivity",
    "androidx.test.core.app.InstrumentationActivityInvoker$EmptyActivity",
    "androidx.test.core.app.InstrumentationActivityInvoker$EmptyFloatingActivity",
]


def copy_sources():
    src = os.path.join(BASE, "src/main/java")
    out = os.path.join(TARGET, "src-main")
    listed = set()
    with open(os.path.join(BASE, "build/not-in-build.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                listed.add(line)
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, BASE)
            if rel in listed:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


def aars(folder):
    d = os.path.join(TARGET, "aar", folder)
    return sorted(f for f in os.listdir(d) if f.endswith(".aar")) if os.path.isdir(d) else []


def extract_classes(aar_path, out, seen):
    name = os.path.basename(aar_path)[:-4]
    with zipfile.ZipFile(aar_path) as aar:
        jars = [n for n in aar.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for jar_name in jars:
            tmp = os.path.join(TARGET, "aar-tmp.jar")
            with open(tmp, "wb") as f:
                f.write(aar.read(jar_name))
            with zipfile.ZipFile(tmp) as jar:
                for entry in jar.infolist():
                    n = entry.filename
                    if entry.is_dir() or n == "META-INF/MANIFEST.MF" or n.endswith("module-info.class") \
                            or n.startswith("META-INF/versions/"):
                        continue
                    if n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                        n = "META-INF/%s__%s" % (name, n[len("META-INF/"):])
                    if n in seen:
                        continue
                    seen.add(n)
                    dest = os.path.join(out, n)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, "wb") as f:
                        f.write(jar.read(entry))
            os.remove(tmp)


def aar_classes():
    stamp = os.path.join(CLASSES, ".aar-classes")
    if os.path.exists(stamp):
        return
    main = aars("main")
    seen = set()
    for a in main:
        extract_classes(os.path.join(TARGET, "aar/main", a), CLASSES, seen)
    seen = set()
    for a in aars("all"):
        if a not in main:
            extract_classes(os.path.join(TARGET, "aar/all", a), TEST_CLASSES, seen)
    open(stamp, "w").close()


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", out))


def patch_res(res_dir, known):
    def unknown(m):
        return m.group(1) not in known
    for root, _, files in os.walk(res_dir):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
            new = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: "" if unknown(m) else m.group(0), new)
            new = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: "" if unknown(m) else m.group(0), new)
            new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m) else m.group(0), new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def unzip_res():
    """Each AAR's res/, R.txt and manifest in target/aar-res/NAME; returns [(name, dir, package)]."""
    root = os.path.join(TARGET, "aar-res")
    stamp = os.path.join(root, ".done")
    names = aars("all")
    if not os.path.exists(stamp):
        shutil.rmtree(root, ignore_errors=True)
        known = framework_attrs()
        for a in names:
            d = os.path.join(root, a[:-4])
            with zipfile.ZipFile(os.path.join(TARGET, "aar/all", a)) as aar:
                for n in aar.namelist():
                    if (n.startswith("res/") and not n.endswith("/")) or n in ("R.txt", "AndroidManifest.xml"):
                        aar.extract(n, d)
            if os.path.isdir(os.path.join(d, "res")):
                patch_res(os.path.join(d, "res"), known)
        open(stamp, "w").close()
    result = []
    for a in names:
        d = os.path.join(root, a[:-4])
        package = None
        manifest = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            package = m.group(1) if m else None
        result.append((a[:-4], d, package))
    return result


def merged_manifest():
    with open(os.path.join(BASE, "src/main/AndroidManifest.xml"), encoding="utf-8") as f:
        text = f.read()
    extra = "".join('        <activity android:name="%s" android:exported="true"/>\n' % a for a in TEST_ACTIVITIES)
    text = text.replace("</application>", extra + "    </application>")
    path = os.path.join(TARGET, "AndroidManifest.xml")
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)
    return path


def checked_in_r_packages():
    found = set()
    src = os.path.join(TARGET, "src-main")
    for root, _, files in os.walk(src):
        if "R.java" in files:
            found.add(os.path.relpath(root, src).replace(os.sep, "."))
    return found


def styleable_aliases(gen_dir, libs):
    """Library code reads R.styleable.X_android_y for framework attrs the old aapt dropped: alias them."""
    wanted = set()
    for _, d, _ in libs:
        rtxt = os.path.join(d, "R.txt")
        if os.path.exists(rtxt):
            for line in open(rtxt, encoding="utf-8"):
                p = line.split()
                if len(p) >= 3 and p[1] == "styleable" and "_android_" in p[2]:
                    wanted.add(p[2])
    for root, _, files in os.walk(gen_dir):
        if "R.java" not in files:
            continue
        path = os.path.join(root, "R.java")
        text = open(path, encoding="utf-8").read()
        m = re.search(r"public static final class styleable \{", text)
        if not m:
            continue
        have = set(re.findall(r"public static final int (\w+)", text))
        lines = []
        for name in sorted(wanted - have):
            alias = name.replace("_android_", "_", 1)
            if alias in have:
                lines.append("        public static final int %s = styleable.%s;\n" % (name, alias))
        if lines:
            text = text[:m.end()] + "\n" + "".join(lines) + text[m.end():]
            open(path, "w", encoding="utf-8").write(text)


def build_config(gen_dir):
    d = os.path.join(gen_dir, *APP_PACKAGE.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "BuildConfig.java"), "w") as f:
        f.write("""package %s;

/** Filled by build/android.py from the pom's properties. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "%s";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "dev";
    public static final int VERSION_CODE = %s;
    public static final String VERSION_NAME = "%s";
    public static final boolean ENABLE_ERROR_NOTIFIER_IN_DEV = false;
    public static final boolean EXTERNAL_LINK_API_ENABLED = false;
    /** Root of the app's REST and GraphQL API. */
    public static final String API_ROOT = "%s";
    /** Where the app posts its client events. */
    public static final String CLIENT_EVENTS_URL = "%s";
}
""" % (APP_PACKAGE, APP_PACKAGE, VERSION_CODE, VERSION_NAME, API_ROOT, CLIENT_EVENTS_URL))


def resources():
    libs = unzip_res()
    manifest = merged_manifest()
    gen = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    skip = checked_in_r_packages() | {APP_PACKAGE}
    packages = []
    for _, d, p in libs:
        rtxt = os.path.join(d, "R.txt")
        if p and p not in skip and p not in packages and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(p)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "-0", "",
           "-I", FRAMEWORK, "-M", manifest, "-S", os.path.join(BASE, "src/main/res")]
    for _, d, _ in libs:
        if os.path.isdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
    cmd += ["--extra-packages", ":".join(packages), "-J", gen, "-F", os.path.join(TARGET, "app-res.apk")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in r.stderr.splitlines() if "nothing matches overlay file" not in l and l.strip()]
    if r.returncode != 0:
        sys.stderr.write("\n".join(errors) + "\n")
        sys.exit("aapt failed")
    styleable_aliases(gen, libs)
    build_config(gen)
    sources = [os.path.join(root, n) for root, _, files in os.walk(gen) for n in files if n.endswith(".java")]
    subprocess.run(["javac", "--release", "17", "-nowarn", "-d", CLASSES] + sources, check=True)
    cfg = os.path.join(TEST_CLASSES, "com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, os.path.join(TARGET, "app-res.apk"), APP_PACKAGE))


def main():
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(TEST_CLASSES, exist_ok=True)
    copy_sources()
    aar_classes()
    resources()


if __name__ == "__main__":
    main()
