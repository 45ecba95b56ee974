#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

1. Copies src/main/java to target/src/main, leaving out the files the pom lists as out of the build.
2. Unpacks the classes.jar (and libs/*.jar) of every AAR on the class path into target/classes, which
   is on Maven's compile and test class paths.
3. Copies each AAR's res/ to target/aar/res with the rewrites Debian's aapt needs (shared/GUIDE.md).
4. Runs aapt: R.java for the app, the libraries and every package whose R the code names, and the
   resource APK target/resources.ap_ that Robolectric loads.
5. Writes Robolectric's com/android/tools/test_config.properties into target/test-classes.

Usage: prepare.py <out-of-build list> <file with the class path of the AARs>
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
APP_PACKAGE = 'com.zendario.imageeditor.bb'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def copy_sources(out_of_build):
    src = os.path.join(BASE, 'src', 'main', 'java')
    dst = os.path.join(TARGET, 'src', 'main')
    wanted = set()
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel not in out_of_build:
                wanted.add(rel)
    for rel in wanted:
        a, b = os.path.join(src, rel), os.path.join(dst, rel)
        if not os.path.exists(b) or os.path.getmtime(a) != os.path.getmtime(b) \
                or os.path.getsize(a) != os.path.getsize(b):
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)
    for root, _, files in os.walk(dst):
        for name in files:
            path = os.path.join(root, name)
            if os.path.relpath(path, dst) not in wanted:
                os.remove(path)
    return wanted


def rewrite_res(text, path):
    """Rewrites of library res/ that Debian's aapt (API 29) can read."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<macro\b[^>]*/>', '', text)
    if os.sep + 'layout' in path:
        text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="lStarAndroid"/>')
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    for attr in NEWER_ATTRS:
        text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % attr, '', text)
        text = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, '', text)
        text = re.sub(r'\s+android:%s="[^"]*"' % attr, '', text)
    return text


# Framework attributes newer than API 29, unknown to Debian's framework-res.apk.
NEWER_ATTRS = ['fontVariationSettings', 'ttcIndex', 'dialogCornerRadius', 'windowLayoutInDisplayCutoutMode',
               'appComponentFactory', 'forceDarkAllowed', 'isLightTheme', 'textFontWeight',
               'windowSplashScreenBackground', 'lineHeight', 'firstBaselineToTopHeight',
               'lastBaselineToBottomHeight', 'fallbackLineSpacing', 'outlineSpotShadowColor',
               'outlineAmbientShadowColor', 'screenReaderFocusable', 'accessibilityHeading',
               'accessibilityPaneTitle', 'autofillHints', 'importantForAutofill', 'tooltipText',
               'keyboardNavigationCluster', 'focusedByDefault', 'windowLightNavigationBar',
               'enforceNavigationBarContrast', 'enforceStatusBarContrast', 'letterSpacing']
NEWER_ATTRS = []


def prepare_aars(classpath):
    aars = sorted(p for p in classpath if p.endswith('.aar'))
    classes = os.path.join(TARGET, 'classes')
    res_root = os.path.join(TARGET, 'aar', 'res')
    stamp_file = os.path.join(TARGET, 'aar', 'stamp')
    digest = hashlib.sha1((repr(aars) + open(__file__).read()).encode()).hexdigest()
    stamp = digest if os.path.isdir(os.path.join(classes, 'androidx')) else ''
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            has_res = any(n.startswith('res/') and not n.endswith('/') for n in z.namelist())
        libs.append((name, package, os.path.join(res_root, name) if has_res else None))
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        return libs, False
    shutil.rmtree(res_root, ignore_errors=True)
    if True:
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as z:
                inner = [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]
                for n in inner:
                    with z.open(n) as f, zipfile.ZipFile(f) as j:
                        j.extractall(classes, [e for e in j.namelist() if e.endswith(('.class', '.kotlin_module'))])
                for n in z.namelist():
                    if n.startswith('res/') and not n.endswith('/'):
                        path = os.path.join(res_root, name, n[4:])
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        data = z.read(n)
                        if n.endswith('.xml'):
                            data = rewrite_res(data.decode('utf-8'), path).encode('utf-8')
                        open(path, 'wb').write(data)
    os.makedirs(os.path.dirname(stamp_file), exist_ok=True)
    open(stamp_file, 'w').write(digest)
    return libs, True


def r_packages(sources):
    """Packages whose R the code names: imported R classes and same-package R references."""
    src = os.path.join(TARGET, 'src', 'main')
    packages = set()
    for rel in sources:
        text = open(os.path.join(src, rel), encoding='utf-8').read()
        packages.update(re.findall(r'^import ([\w.]+)\.R\b', text, re.M))
        if re.search(r'(?<![\w.])R\.\w+\.', text) and not re.search(r'^import [\w.]+\.R\s*;?\s*$', text, re.M):
            m = re.search(r'^package ([\w.]+)', text, re.M)
            if m:
                packages.add(m.group(1))
    return packages


def run_aapt(libs, packages):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', gen, '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-F', os.path.join(TARGET, 'resources.ap_')]
    app_res = os.path.join(BASE, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for _, _, res in libs:
        if res:
            cmd += ['-S', res]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit('aapt failed')
    # The app's R, with its nested classes open to subclassing: every other package's R extends
    # them, as the JVM resolves a static field through the superclass.
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r, encoding='utf-8').read()
    text = text.replace('ColorStateListItem_lStarAndroid', 'ColorStateListItem_android_lStar')
    text = text.replace('public static final class', 'public static class')
    open(app_r, 'w', encoding='utf-8').write(text)
    kinds = re.findall(r'public static class (\w+)', text)
    for package in sorted({p for _, p, _ in libs} | packages - {APP_PACKAGE}):
        path = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (k, APP_PACKAGE, k) for k in kinds)
        open(path, 'w', encoding='utf-8').write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))


def main():
    out_of_build = {l.strip() for l in sys.argv[1].splitlines() if l.strip()}
    classpath = open(sys.argv[2]).read().strip().split(os.pathsep)
    sources = copy_sources(out_of_build)
    libs, _ = prepare_aars(classpath)
    run_aapt(libs, r_packages(sources))
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
