#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
target/aars and target/test-aars, puts their classes on the class paths, and runs Debian's aapt
over the app's and the libraries' resources and the app's assets. aapt writes R for the manifest package, for
com.garrilix.walk, com.weldeza.home and every library package that has resources (one resource
table, so ids agree), and the resource apk that Robolectric loads."""
import os, re, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
target = sys.argv[1] if len(sys.argv) > 1 else "target"


def unpack(folder, classes_dir):
    libs = []
    if not os.path.isdir(folder):
        return libs
    for name in sorted(os.listdir(folder)):
        lib = os.path.join(folder, name)
        aars = [f for f in os.listdir(lib) if f.endswith(".aar")]
        if not aars:
            continue
        with zipfile.ZipFile(os.path.join(lib, aars[0])) as z:
            z.extractall(lib, [n for n in z.namelist()
                               if n in ("classes.jar", "AndroidManifest.xml") or n.startswith(("res/", "libs/"))])
        jars = [os.path.join(lib, "classes.jar")]
        if os.path.isdir(os.path.join(lib, "libs")):
            jars += [os.path.join(lib, "libs", j) for j in sorted(os.listdir(os.path.join(lib, "libs")))]
        for jar in [j for j in jars if j.endswith(".jar") and os.path.exists(j)]:
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
        libs.append(lib)
    return libs


def patch_values(res):
    # aapt 1 reads neither <id name=".."/> nor format= on an android: attribute.
    for values in [d for d in os.listdir(res) if d.startswith("values")]:
        for f in os.listdir(os.path.join(res, values)):
            path = os.path.join(res, values, f)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', new)
            new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]*")', r'<attr \1', new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


libs = unpack(os.path.join(target, "aars"), os.path.join(target, "classes"))
unpack(os.path.join(target, "test-aars"), os.path.join(target, "test-classes"))
args, packages = [], ["com.garrilix.walk", "com.weldeza.home"]
for lib in libs:
    res = os.path.join(lib, "res")
    if os.path.isdir(res) and os.listdir(res):
        patch_values(res)
        args += ["-S", res]
        manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
r_dir = os.path.join(target, "generated-sources", "r")
os.makedirs(r_dir, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
                "-I", FRAMEWORK, "-S", "src/main/res", "-A", "src/main/assets"] + args +
               ["-J", r_dir, "-F", os.path.join(target, "resources.ap_"),
                "--extra-packages", ":".join(packages)], check=True)

