#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources.

1. Copies src/main/java minus the files in build/excluded-sources.txt to target/app-src.
2. Unpacks each AAR (list from dependency:build-classpath): its classes into target/classes
   (test-only AARs into target/test-classes), its res/ into target/aar-res.
3. Compiles the app's and the AARs' resources with Debian's aapt2 and links them against the
   framework resources in target/framework (unpacked from android-all), giving R.java for the
   app and each library package, and target/resources.ap_ for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

root, target = sys.argv[1], sys.argv[2]
main_aars = open(os.path.join(target, "aars.txt")).read().strip()
test_aars = open(os.path.join(target, "aars-test.txt")).read().strip()

# 1. sources
excluded = [l.strip() for l in open(os.path.join(root, "build/excluded-sources.txt"))
            if l.strip() and not l.startswith("#")]
src, dst = os.path.join(root, "src/main/java"), os.path.join(target, "app-src")
shutil.rmtree(dst, ignore_errors=True)
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
            continue
        os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(d, f), os.path.join(dst, rel))

# 2. AARs
res_root = os.path.join(target, "aar-res")
shutil.rmtree(res_root, ignore_errors=True)
packages, res_dirs = [], []
def unpack(aar, classes):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(z.open(entry)) as jar:
                    for member in jar.namelist():
                        if member.endswith(".class") or member.startswith("META-INF/") and member.endswith(".kotlin_module"):
                            jar.extract(member, classes)
            elif entry.startswith("res/"):
                z.extract(entry, os.path.join(res_root, name))
        manifest = z.read("AndroidManifest.xml").decode()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    if os.path.isdir(os.path.join(res_root, name, "res")):
        res_dirs.append(os.path.join(res_root, name, "res"))
for aar in filter(None, main_aars.split(os.pathsep)):
    unpack(aar, os.path.join(target, "classes"))
for aar in filter(None, test_aars.split(os.pathsep)):
    unpack(aar, os.path.join(target, "test-classes"))

# aapt2 from Debian predates <macro>: inline each macro where it is used.
def xml_files():
    for d in res_dirs:
        for dirpath, _, files in os.walk(d):
            yield from (os.path.join(dirpath, f) for f in files if f.endswith(".xml"))
macros = {}
for p in xml_files():
    text = open(p, encoding="utf-8").read()
    if "<macro" in text:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
        open(p, "w", encoding="utf-8").write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text))
for p in xml_files():
    text = open(p, encoding="utf-8").read()
    if "@macro/" in text:
        while "@macro/" in text:
            text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
        open(p, "w", encoding="utf-8").write(text)

# 3. resources
gen, flat = os.path.join(target, "generated-sources/r"), os.path.join(target, "res-flat")
shutil.rmtree(gen, ignore_errors=True)
shutil.rmtree(flat, ignore_errors=True)
os.makedirs(gen)
os.makedirs(flat)
framework = os.path.join(target, "framework.apk")
with zipfile.ZipFile(framework, "w") as z:
    for f in ("AndroidManifest.xml", "resources.arsc"):
        z.write(os.path.join(target, "framework", f), f)
overlays = []
for i, d in enumerate(res_dirs + [os.path.join(root, "src/main/res")]):
    out = os.path.join(flat, "%03d.zip" % i)
    subprocess.run(["aapt2", "compile", "--dir", d, "-o", out], check=True)
    overlays += ["-R", out]
subprocess.run(["aapt2", "link", "--auto-add-overlay", "--no-version-vectors",
                "-I", framework, "--manifest", os.path.join(root, "src/main/AndroidManifest.xml"),
                "--java", gen, "--extra-packages", ":".join(sorted(set(packages))),
                "-o", os.path.join(target, "resources.ap_")] + overlays, check=True)
