#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Unpacks the AARs that maven-dependency-plugin copied, filters their resources so that Debian's
aapt (v1, API 29 framework) can read them, runs aapt with the app's R.java numbers pinned, and
writes Robolectric's test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_R = os.path.join(BASE, "src/main/java/com/cyrelix/app/R.java")
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
APP_ASSETS = os.path.join(BASE, "src/main/assets")
# The app's assets merged with the AARs' (libphonenumber's metadata is there).
ASSETS = os.path.join(TARGET, "assets")
# The first commit holds androidx.viewpager's R, whose classes never read it.
SKIP_R_PACKAGES = {"androidx.viewpager"}
ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction"


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)


def unpack_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as src, zipfile.ZipFile(src) as jar:
                    for entry in jar.namelist():
                        if entry.startswith("META-INF/") and not entry.startswith("META-INF/services") \
                                and not entry.endswith(".kotlin_module"):
                            continue
                        jar.extract(entry, dest)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def expand_macros(text, macros):
    for _ in range(10):
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def filter_styleable(body, api_attrs, newer):
    seen = set()
    lines = []
    for m in re.finditer(r"<attr\b[^>]*?/>|<attr\b.*?</attr>|<!--.*?-->|\s+", body, re.S):
        tag = m.group(0)
        if not tag.startswith("<attr"):
            continue
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name.startswith("android:"):
            attr = name[len("android:"):]
            if attr not in api_attrs:
                newer.add(attr)
                tag = '<attr name="android_%s"/>' % attr
                name = "android_" + attr
            else:
                tag = '<attr name="%s"/>' % name
        if name in seen:
            continue
        seen.add(name)
        lines.append(tag)
    return "\n".join(lines)


def filter_res(src, dest, api_attrs, newer):
    """Copies an AAR's res/ so that aapt1 with API 29's framework reads it."""
    files = {}
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > 29:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            files[(folder, name)] = open(os.path.join(src, folder, name), "rb").read()
    macros, fractions = {}, set()
    for (folder, name), data in files.items():
        if folder.startswith("values") and name.endswith(".xml"):
            text = data.decode("utf-8")
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                macros[m.group(1)] = m.group(2).strip()
            for m in re.finditer(r'<dimen name="([^"]+)">\s*[\d.]+%\s*</dimen>', text):
                fractions.add(m.group(1))
    for (folder, name), data in files.items():
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        if name.endswith(".xml"):
            text = data.decode("utf-8")
            text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
            text = expand_macros(text, macros)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            for f in fractions:
                text = re.sub(r'<dimen name="%s">(.*?)</dimen>' % re.escape(f), r'<fraction name="%s">\1</fraction>' % f, text)
                text = text.replace("@dimen/%s<" % f, "@fraction/%s<" % f).replace('"@dimen/%s"' % f, '"@fraction/%s"' % f)
            text = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r"\1\2", text)
            text = re.sub(r'(<attr\b[^>]*name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)",
                          lambda m: m.group(1) + filter_styleable(m.group(2), api_attrs, newer) + m.group(3),
                          text, flags=re.S)
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            data = text.encode("utf-8")
        open(os.path.join(dest, folder, name), "wb").write(data)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
    return re.search(r'package="([^"]+)"', manifest).group(1)


def app_r_entries():
    entries, kind = [], None
    for line in open(APP_R):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static int (\w+) = (\d+);", line)
        if m and kind and kind != "styleable":
            entries.append((kind, m.group(1), int(m.group(2))))
    return entries


def defined_names(r_java):
    names, kind = set(), None
    for line in open(r_java):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static (?:final )?int (\w+)\s*=", line)
        if m and kind:
            names.add((kind, m.group(1)))
    return names


def aapt(res_dirs, packages):
    cmd = ["aapt", "package", "-f", "-m", "-M", MANIFEST]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-A", ASSETS]
    cmd += ["--auto-add-overlay", "-I", FRAMEWORK, "-F", os.path.join(TARGET, "resources.ap_"),
            "-J", os.path.join(TARGET, "r"), "--extra-packages", ":".join(packages)]
    fresh(os.path.join(TARGET, "r"))
    subprocess.run(cmd, check=True)


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    fresh(classes)
    os.makedirs(test_classes, exist_ok=True)
    aars = sorted(os.listdir(os.path.join(TARGET, "aars")))
    for aar in sorted(os.listdir(os.path.join(TARGET, "test-aars"))):
        if aar not in aars:
            unpack_jars(os.path.join(TARGET, "test-aars", aar), test_classes)

    api_attrs, newer = framework_attrs(), set()
    res_root = os.path.join(TARGET, "aar-res")
    fresh(ASSETS)
    if os.path.isdir(APP_ASSETS):
        shutil.copytree(APP_ASSETS, ASSETS, dirs_exist_ok=True)
    fresh(res_root)
    res_dirs, packages = [], []
    for aar in aars:
        path = os.path.join(TARGET, "aars", aar)
        unpack_jars(path, classes)
        package = aar_package(path)
        with zipfile.ZipFile(path) as z:
            z.extractall(os.path.dirname(ASSETS), [n for n in z.namelist() if n.startswith("assets/")])
            names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if not names:
                continue
            raw = os.path.join(res_root, "raw", aar)
            for n in names:
                z.extract(n, raw)
        dest = os.path.join(res_root, aar)
        filter_res(os.path.join(raw, "res"), dest, api_attrs, newer)
        res_dirs.append(dest)
        if package not in SKIP_R_PACKAGES and package not in packages:
            packages.append(package)
    shutil.rmtree(os.path.join(res_root, "raw"))

    pins = os.path.join(TARGET, "pins")
    fresh(os.path.join(pins, "values"))
    attrs = "".join('  <attr name="android_%s" format="%s"/>\n' % (a, ANY_FORMAT) for a in sorted(newer))
    open(os.path.join(pins, "values", "newer_attrs.xml"), "w").write("<resources>\n%s</resources>\n" % attrs)

    app_res = [APP_RES] if os.path.isdir(APP_RES) else []
    aapt(app_res + [pins] + res_dirs, packages)
    defined = defined_names(os.path.join(TARGET, "r/com/cyrelix/app/R.java"))

    entries = app_r_entries()
    ids = "".join('  <item type="id" name="%s"/>\n' % n for k, n, _ in entries if k == "id")
    public = "".join('  <public type="%s" name="%s" id="0x%08x"/>\n' % (k, n, v)
                     for k, n, v in entries if k == "id" or (k, n) in defined)
    open(os.path.join(pins, "values", "ids.xml"), "w").write("<resources>\n%s</resources>\n" % ids)
    open(os.path.join(pins, "values", "public.xml"), "w").write("<resources>\n%s</resources>\n" % public)
    aapt(app_res + [pins] + res_dirs, packages)
    os.remove(os.path.join(TARGET, "r/com/cyrelix/app/R.java"))

    config = os.path.join(test_classes, "com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=com.cyrelix.app\n")
        f.write("android_merged_assets=%s\n" % ASSETS)


if __name__ == "__main__":
    main()
