#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what Gradle's Android plugin would do.

Unpacks the AndroidX/Material AARs that maven-dependency-plugin listed in <build>/aars.txt, puts their
classes into <build>/classes, makes their resources link with Debian's aapt (API 29 framework-res), runs
aapt to write R.java for the app and every library package, packs <build>/resources.ap_ and writes
the test_config.properties that Robolectric reads.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = 'com.pelbelor.enhancer'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(top, 'target'))
manifest = os.path.join(top, 'src/main/AndroidManifest.xml')
app_res = os.path.join(top, 'src/main/res')
apk = os.path.join(build, 'resources.ap_')
gen = os.path.join(build, 'generated-sources/r')


def newest(paths):
    times = [os.path.getmtime(p) for d in paths
             for p in [d] + (glob.glob(d + '/**', recursive=True) if os.path.isdir(d) else [])]
    return max(times)


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def fix_res(res):
    """Rewrites what aapt 1 can't link against API 29."""
    for d in os.listdir(res):
        if any(int(v) >= 30 for v in re.findall(r'-v(\d+)', d)):
            shutil.rmtree(os.path.join(res, d))
    files = glob.glob(res + '/*/*.xml')
    macros = {}
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(f)):
            macros[name] = value
    for f in files:
        text = original = read(f)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        while '@macro/' in text:
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?',
                      r'<attr name="\2"', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
        if os.path.basename(os.path.dirname(f)).startswith('layout'):
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            write(f, text)


def main():
    aars = [p for p in read(os.path.join(build, 'aars.txt')).strip().split(os.pathsep) if p]
    inputs = [manifest, app_res, os.path.join(build, 'aars.txt'), os.path.abspath(__file__)]
    if os.path.exists(apk) and os.path.getmtime(apk) > newest(inputs):
        return
    classes = os.path.join(build, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(aars):
        out = os.path.join(build, 'aar', os.path.basename(aar)[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(out + '/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            fix_res(res)
            res_dirs.append(res)
        r_txt = os.path.join(out, 'R.txt')
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            text = re.sub(r'<!--.*?-->', '', read(os.path.join(out, 'AndroidManifest.xml')), flags=re.S)
            packages.append(re.search(r'package="([^"]+)"', text).group(1))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-S', app_res]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['-J', gen, '-F', apk, '--extra-packages', ':'.join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    config = os.path.join(build, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    write(config, 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
          % (manifest, apk, APP_PACKAGE))


main()
