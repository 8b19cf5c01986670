#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do for this app.

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars (target/aars-test for the
   test-only ones): classes.jar and libs/*.jar go to target/aar-classes (target/aar-test-classes).
2. Compiles each library's res/ and src/main/res with Debian's aapt2 and links them into
   target/resources.ap_, pinning every id that the checked-in R.java names (--stable-ids).
3. Writes the R classes of the library packages (from each AAR's R.txt, with the linked values) and
   of the app's other modules (the whole table), compiled into target/r-classes.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds the resources.
Usage: android_res.py <project dir> <path of javac>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP = "com.alvenia.toefl"
MODULES = ["com.galdalor.chatroom", "com.tencent.liteav.demo.player", "com.tencent.liteav.demo.superplayer"]
DROP_DIRS = re.compile(r"^(values|color|drawable|layout|mipmap)(-[a-z0-9]+)*-v(3[0-9])$")

base = os.path.abspath(sys.argv[1])
javac = sys.argv[2] if len(sys.argv) > 2 else "javac"
tgt = os.path.join(base, "target")


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return r.stdout


def unpack(aar_dir, classes_dir):
    """-> [(name, package, res dir or None, R.txt or None)] of the AARs in aar_dir."""
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(tgt, "aar", name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes_dir)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, "res")
        rtxt = os.path.join(out, "R.txt")
        libs.append((name, package, res if os.path.isdir(res) and os.listdir(res) else None,
                     rtxt if os.path.exists(rtxt) else None))
    return libs


def macros(res):
    found = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            found[m.group(1)] = m.group(2).strip()
    return found


def fix_styleable(m):
    body = re.sub(r'(<attr name="android:[A-Za-z]+")\s+format="[^"]*"', r"\1", m.group(0))
    return body.replace('name="android:lStar"', 'name="android_lStar" format="float"')


def rewrite(src, dst):
    """Copies a library res dir, rewritten for Debian's older aapt2."""
    mac = macros(src)
    for d in os.listdir(src):
        if DROP_DIRS.match(d):
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, t)
                continue
            x = open(s, encoding="utf-8").read()
            x = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", x)
            x = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: mac.get(m.group(1), "@null"), x)
            if d.startswith("values"):
                x = re.sub(r'<declare-styleable.*?</declare-styleable>', fix_styleable, x, flags=re.S)
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', x)
            else:
                x = re.sub(r'"@id/', '"@+id/', x)
            x = x.replace("?android:attr/lStar", "?attr/android_lStar").replace("android:lStar", "android_lStar")
            open(t, "w", encoding="utf-8").write(x)


def compile_res(name, res, rewritten):
    flata = os.path.join(tgt, "flat", name + ".flata")
    if os.path.exists(flata) and rewritten:
        return flata
    os.makedirs(os.path.dirname(flata), exist_ok=True)
    if rewritten:
        fixed = os.path.join(tgt, "aar-res", name)
        shutil.rmtree(fixed, ignore_errors=True)
        rewrite(res, fixed)
        res = fixed
    if os.path.exists(flata):
        os.remove(flata)
    run(["aapt2", "compile", "--dir", res, "-o", flata])
    return flata


def stable_ids(path):
    r = open(os.path.join(base, "src/main/java", APP.replace(".", "/"), "R.java"), encoding="utf-8").read()
    lines = []
    for cls in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", r, re.S):
        if cls.group(1) == "styleable":
            continue
        for f in re.finditer(r"public static int (\w+) = (\d+);", cls.group(2)):
            lines.append("%s:%s/%s = 0x%08x" % (APP, cls.group(1), f.group(1), int(f.group(2))))
    open(path, "w").write("\n".join(lines) + "\n")


def read_symbols(path):
    values, arrays = {}, {}
    for line in open(path):
        parts = line.split(" ", 3)
        if parts[0] == "int[]":
            arrays[parts[2]] = parts[3].strip()
        else:
            values[(parts[1], parts[2])] = parts[3].strip()
    return values, arrays


def write_r(package, entries, values, arrays, out):
    body = {}
    for kind, typ, name in entries:
        if kind == "int[]":
            v = "new int[] " + arrays.get(name, "{ }")
        else:
            v = values.get((typ, name), "0")
        body.setdefault(typ, []).append("    public static %s %s = %s;" % (kind, name, v))
    d = os.path.join(out, package.replace(".", "/"))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("package %s;\npublic final class R {\n" % package)
        for typ, fields in sorted(body.items()):
            f.write("  public static final class %s {\n%s\n  }\n" % (typ, "\n".join(fields)))
        f.write("}\n")


def main():
    classes = os.path.join(tgt, "aar-classes")
    libs = unpack(os.path.join(tgt, "aars"), classes)
    main_names = {n for n, *_ in libs}
    unpack_test = [l for l in unpack(os.path.join(tgt, "aars-test"), os.path.join(tgt, "aar-test-classes"))
                   if l[0] not in main_names]
    # Support-library AARs first, AndroidX and the rest after them, the app's own last: a later -R wins.
    order = sorted([l for l in libs if l[2] and l[1] != "android.support.v7.appcompat"], key=lambda l: 0 if l[1].startswith("android.support") else 1)
    flatas = [compile_res(n, res, True) for n, _, res, _ in order]
    app_res = os.path.join(base, "src/main/res")
    if os.path.isdir(app_res):
        flatas.append(compile_res("app", app_res, False))
    ids = os.path.join(tgt, "stable-ids.txt")
    stable_ids(ids)
    assets = os.path.join(base, "src/main/assets")
    if not os.path.isdir(assets):
        assets = os.path.join(tgt, "empty-assets")
        os.makedirs(assets, exist_ok=True)
    apk, symbols = os.path.join(tgt, "resources.ap_"), os.path.join(tgt, "R.txt")
    cmd = ["aapt2", "link", "-o", apk, "-I", FRAMEWORK, "--manifest", os.path.join(base, "src/main/AndroidManifest.xml"),
           "--auto-add-overlay", "--no-version-vectors", "--stable-ids", ids, "--output-text-symbols", symbols,
           "-A", assets]
    for f in flatas:
        cmd += ["-R", f]
    run(cmd)
    values, arrays = read_symbols(symbols)
    gen = os.path.join(tgt, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    done = set()
    for name, package, _, rtxt in libs + unpack_test:
        if not rtxt or package in done or package == APP:
            continue
        done.add(package)
        entries = []
        for line in open(rtxt):
            p = line.split(" ")
            if len(p) >= 3:
                entries.append((p[0], p[1], p[2]))
        write_r(package, entries, values, arrays, gen)
    everything = [("int", t, n) for t, n in values] + [("int[]", "styleable", n) for n in arrays]
    for package in MODULES:
        write_r(package, everything, values, arrays, gen)
    rcls = os.path.join(tgt, "r-classes")
    shutil.rmtree(rcls, ignore_errors=True)
    sources = glob.glob(os.path.join(gen, "**", "R.java"), recursive=True)
    open(os.path.join(tgt, "r-sources.txt"), "w").write("\n".join(sources) + "\n")
    run([javac, "-nowarn", "--release", "17", "-d", rcls, "@" + os.path.join(tgt, "r-sources.txt")])
    props = os.path.join(tgt, "test-classes", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=%s\n" % (os.path.join(base, "src/main/AndroidManifest.xml"), apk, assets, APP))


main()
