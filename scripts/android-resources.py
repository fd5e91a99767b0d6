#!/usr/bin/env python3
"""Build step (generate-sources): the Android part of the Maven build.

target/aar-files/ holds the AARs that maven-dependency-plugin copies there. This script
 0. unpacks each into target/aars/<artifact>/;
 1. puts each AAR's classes.jar and libs/*.jar on the class path (unpacked into target/classes);
 2. copies each AAR's res/ into target/aar-res/ in a form Debian's aapt (v1, Android 10) reads:
    aapt2-only syntax rewritten (<id>, <macro>, inline <aapt:attr>), framework attributes newer
    than API 29 left out, translations left out; the support library 25.3.1 res is left out
    because AndroidX holds the same names (one set in the table), but for appcompat-v7's layouts,
    which name its own widget classes: they join as NAME__v7, and the support R classes point there;
 3. runs aapt: R.java for com.prisalin.ralvodex and, through --extra-packages, for every other R
    package the code or the libraries use, and the resource apk Robolectric loads;
 4. puts back the styleable entries of framework attributes newer than API 29 (android:lStar);
 5. writes com/android/tools/test_config.properties for Robolectric;
 6. links the files in the build into target/build-src, the source root that javac and kotlinc read
    (kotlinc has no excludes of its own): the compiler plugin's <excludes> in pom.xml are the one list
    of what is out.
Usage: android-resources.py <basedir>
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(BASE, 'target')
AARS = os.path.join(T, 'aars')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = 'http://schemas.android.com/apk/res/android'
AAPT_NS = 'http://schemas.android.com/aapt'
SKIP_RES = ('appcompat-v7-', 'recyclerview-v7-', 'design-', 'support-')
V7 = '__v7'
# R packages that the tree ships as R.java itself (they keep their ids: res/values/public.xml)
OWN_R_IN_TREE = {'me.dm7.barcodescanner.zbar', 'me.drakeet.library', 'com.google.android.gms.appindexing',
                 'com.yd.logo.lib', 'com.milavan.topsdk', 'com.milavan.wireless.cdss',
                 'com.milavan.wireless.adapter', 'com.milavan.wireless.adapter.impl'}
# R packages the app's own code imports and that aapt makes (besides com.prisalin.ralvodex)
OWN_R = ['com.prisalin.clddst', 'com.prisalin.sms_sdk', 'com.milavan.sdk.delivery', 'com.milavan.sdk.taking',
         'com.milavan.sdk.user', 'milavan.cpsdk', 'gm.prisalin.com', 'com.milavan.wireless.im.ui',
         'com.milavan.weex.sdk', 'com.alibaba.security.biometrics.facelivenesssdk', 'com.milavan.login',
         'com.prisalin.hybrid', 'com.milavan.pickview', 'com.milavan.wireless.locus',
         'com.alibaba.android.anyimageview', 'com.example.wyplibrary', 'com.milavan.stylehome',
         'com.prisalin.checkinstall', 'com.milavan.wireless.guideview']
LANG = re.compile(r'^values-(?:[a-z]{2,3}(?:-r[A-Z]{2})?|b\+[^-]+)(?:-|$)')
NEW_ATTRS = set()  # framework attributes unknown to API 29, filled from framework-res


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', out))


def unpack_aars():
    src = os.path.join(T, 'aar-files')
    for f in sorted(os.listdir(src)):
        d = os.path.join(AARS, f[:-4])
        if f.endswith('.aar') and not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(src, f)) as z:
                z.extractall(d)


def unpack_classes():
    dest = os.path.join(T, 'classes')
    os.makedirs(dest, exist_ok=True)
    stamp = os.path.join(T, 'aar-classes.done')
    if os.path.exists(stamp):
        return
    for a in sorted(os.listdir(AARS)):
        d = os.path.join(AARS, a)
        jars = [os.path.join(d, 'classes.jar')]
        if os.path.isdir(os.path.join(d, 'libs')):
            jars += [os.path.join(d, 'libs', j) for j in os.listdir(os.path.join(d, 'libs')) if j.endswith('.jar')]
        for j in jars:
            if os.path.exists(j):
                with zipfile.ZipFile(j) as z:
                    for n in z.namelist():
                        if n.endswith('.class') and not n.startswith('META-INF/'):
                            z.extract(n, dest)
    open(stamp, 'w').close()


def clean_value_xml(path, known, macros):
    tree = ET.parse(path)
    root = tree.getroot()
    for parent in list(root.iter()):
        for el in list(parent):
            if el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
                el.tag = 'item'
                el.set('type', 'dimen')
                el.set('format', 'fraction')
            elif el.tag == 'id':
                el.tag = 'item'
                el.set('type', 'id')
            elif el.tag == 'macro':
                macros[el.get('name')] = (el.text or '').strip()
                parent.remove(el)
            elif el.tag in ('overlayable', 'staging-public-group', 'public', 'eat-comment'):
                parent.remove(el)
            elif el.tag in ('attr', 'item') and (el.get('name') or '').startswith('android:') \
                    and el.get('name')[8:] not in known:
                parent.remove(el)
            elif el.tag == 'attr' and (el.get('name') or '').startswith('android:'):
                el.attrib.pop('format', None)
        if parent.tag == 'declare-styleable':
            seen = set()
            for el in list(parent):
                if el.get('name') in seen:
                    parent.remove(el)
                seen.add(el.get('name'))
    tree.write(path, encoding='utf-8', xml_declaration=True)


def clean_file_xml(path, known):
    """Drop framework attributes newer than API 29; move inline <aapt:attr> into files of their own."""
    tree = ET.parse(path)
    root = tree.getroot()
    changed = False
    n = 0
    for el in list(root.iter()):
        for k in list(el.attrib):
            if k.startswith('{%s}' % ANDROID) and k.split('}')[1] not in known:
                del el.attrib[k]
                changed = True
        for inline in [c for c in el if c.tag == '{%s}attr' % AAPT_NS]:
            name = inline.get('name')
            child = list(inline)[0]
            n += 1
            base, folder = os.path.splitext(os.path.basename(path))[0], os.path.basename(os.path.dirname(path))
            kind = folder.split('-')[0]
            if child.tag in ('objectAnimator', 'set', 'animator', 'propertyValuesHolder'):
                kind = 'animator'
            newname = '%s__inline%d' % (base, n)
            newdir = os.path.join(os.path.dirname(os.path.dirname(path)), kind)
            os.makedirs(newdir, exist_ok=True)
            ET.ElementTree(child).write(os.path.join(newdir, newname + '.xml'), encoding='utf-8', xml_declaration=True)
            clean_file_xml(os.path.join(newdir, newname + '.xml'), known)
            el.remove(inline)
            ns, local = name.split(':')
            el.set('{%s}%s' % (ANDROID if ns == 'android' else 'http://schemas.android.com/apk/res-auto', local),
                   '@%s/%s' % (kind, newname))
            changed = True
    if changed:
        tree.write(path, encoding='utf-8', xml_declaration=True)


def copy_aar_res(known):
    out = os.path.join(T, 'aar-res')
    shutil.rmtree(out, ignore_errors=True)
    dirs = []
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    for a in sorted(os.listdir(AARS)):
        src = os.path.join(AARS, a, 'res')
        v7 = a.startswith('appcompat-v7-')
        if (a.startswith(SKIP_RES) and not v7) or not os.path.isdir(src) or not os.listdir(src):
            continue
        dst = os.path.join(out, a)
        for folder in os.listdir(src):
            v = re.search(r'-v(\d+)$', folder)
            if LANG.match(folder) or (v and int(v.group(1)) > 29) or (v7 and not folder.startswith('layout')):
                continue
            shutil.copytree(os.path.join(src, folder), os.path.join(dst, folder))
        if v7:
            # The support library's own layouts name its own widget classes: kept as NAME__v7, its R points there
            text = {os.path.join(r, f): open(os.path.join(r, f), encoding='utf-8').read()
                    for r, _, files in os.walk(dst) for f in files}
            names = {os.path.basename(p)[:-4] for p, t in text.items() if 'android.support.v7.' in t}
            while True:
                more = names | {i for p, t in text.items() if os.path.basename(p)[:-4] in names
                                for i in re.findall(r'@layout/(\w+)', t)}
                if more == names:
                    break
                names = more
            for root, _, files in os.walk(dst):
                for f in files:
                    if f[:-4] not in names:
                        os.remove(os.path.join(root, f))
                        continue
                    s = re.sub(r'@layout/(\w+)', lambda m: m.group(0) + V7 if m.group(1) in names else m.group(0),
                               open(os.path.join(root, f), encoding='utf-8').read())
                    open(os.path.join(root, f[:-4] + V7 + '.xml'), 'w', encoding='utf-8').write(s)
                    os.remove(os.path.join(root, f))
        macros = {}
        for root, _, files in os.walk(dst):
            for f in files:
                p = os.path.join(root, f)
                if not f.endswith('.xml'):
                    continue
                if os.path.basename(root).startswith('values'):
                    clean_value_xml(p, known, macros)
                else:
                    clean_file_xml(p, known)
        ids = set()
        for root, _, files in os.walk(dst):
            for f in files:
                if f.endswith('.xml') and not os.path.basename(root).startswith('values'):
                    ids |= set(re.findall(r'"@id/([\w.]+)"', open(os.path.join(root, f), encoding='utf-8').read()))
        if ids:
            os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
            with open(os.path.join(dst, 'values', 'ids_referenced.xml'), 'w', encoding='utf-8') as f:
                f.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
        if macros:
            for root, _, files in os.walk(dst):
                for f in files:
                    p = os.path.join(root, f)
                    if f.endswith('.xml'):
                        s = open(p, encoding='utf-8').read()
                        s2 = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), s)
                        if s2 != s:
                            open(p, 'w', encoding='utf-8').write(s2)
        dirs.append(dst)
    return dirs


def aar_packages():
    pk = []
    for a in sorted(os.listdir(AARS)):
        m = os.path.join(AARS, a, 'AndroidManifest.xml')
        if os.path.exists(m):
            p = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
            if p:
                pk.append(p.group(1))
    return pk


def ant_regex(pattern):
    out, i = '', 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            out, i = out + '(?:.*/)?', i + 3
        elif pattern.startswith('**', i):
            out, i = out + '.*', i + 2
        elif pattern[i] == '*':
            out, i = out + '[^/]*', i + 1
        elif pattern[i] == '?':
            out, i = out + '[^/]', i + 1
        else:
            out, i = out + re.escape(pattern[i]), i + 1
    return re.compile(out + '$')


def build_sources():
    """target/build-src: links to the files in the build (the compiler excludes in pom.xml left out)."""
    pom = ET.parse(os.path.join(BASE, 'pom.xml')).getroot()
    ns = {'m': 'http://maven.apache.org/POM/4.0.0'}
    excludes = []
    for plugin in pom.findall('.//m:plugin', ns):
        if plugin.findtext('m:artifactId', namespaces=ns) == 'maven-compiler-plugin':
            excludes = [ant_regex(e.text.strip()) for e in plugin.findall('m:configuration/m:excludes/m:exclude', ns)]
    out = os.path.join(T, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    for root_dir in ('src/main/java', 'stubs', 'target/generated-sources/r'):
        top = os.path.join(BASE, root_dir)
        for root, _, files in os.walk(top):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                rel = os.path.relpath(os.path.join(root, f), top)
                if any(x.match(rel) for x in excludes):
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(root, f), dst)


# Framework attributes newer than API 29 that library styleables read; their ids are fixed by Android.
NEWER_STYLEABLE_ATTRS = {'ColorStateListItem': [('lStar', 0x0101055c)]}


def add_newer_framework_attrs(path):
    """Puts back into R the styleable entries aapt (API 29) could not know, in id order."""
    s = open(path, encoding='utf-8').read()
    for styleable, attrs in NEWER_STYLEABLE_ATTRS.items():
        m = re.search(r'(public static final int\[\] %s = \{)([^}]*)\}' % styleable, s)
        if not m:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        for name, rid in attrs:
            if rid in ids:
                continue
            pos = sorted(ids + [rid]).index(rid)
            for field in re.findall(r'public static final int (%s_\w+) = (\d+);' % styleable, s):
                if int(field[1]) >= pos:
                    s = s.replace('public static final int %s = %s;' % field,
                                  'public static final int %s = %d;' % (field[0], int(field[1]) + 1))
            ids.insert(pos, rid)
            s = s.replace(m.group(0), m.group(1) + '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        }', 1)
            s = s.replace(m.group(1), 'public static final int %s_android_%s = %d;\n        %s' % (styleable, name, pos, m.group(1)), 1)
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)\}' % styleable, s)
    open(path, 'w', encoding='utf-8').write(s)


def main():
    unpack_aars()
    unpack_classes()
    known = framework_attrs()
    res_dirs = [os.path.join(BASE, 'src/main/res')] + copy_aar_res(known)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = [p for p in OWN_R + aar_packages() if p not in OWN_R_IN_TREE and p != 'com.prisalin.ralvodex']
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(T, 'resources.ap_'), '--extra-packages', ':'.join(extra)]
    if os.path.isdir(os.path.join(BASE, 'src/main/assets')):
        cmd += ['-A', os.path.join(BASE, 'src/main/assets')]
    for d in res_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit(r.returncode)
    for root, _, files in os.walk(gen):
        if 'R.java' in files:
            add_newer_framework_attrs(os.path.join(root, 'R.java'))
    main_r = open(os.path.join(gen, 'com/prisalin/ralvodex/R.java'), encoding='utf-8').read()
    v7_ids = dict(re.findall(r'public static final int (\w+)%s=(0x[0-9a-f]+);' % V7, main_r))
    for root, _, files in os.walk(os.path.join(gen, 'android', 'support')):
        if 'R.java' in files:
            f = os.path.join(root, 'R.java')
            s = open(f, encoding='utf-8').read()
            m = re.search(r'public static final class layout \{.*?\n    \}', s, re.S)
            body = re.sub(r'public static final int (\w+)=0x[0-9a-f]+;',
                          lambda x: 'public static final int %s=%s;' % (x.group(1), v7_ids[x.group(1)])
                          if x.group(1) in v7_ids else x.group(0), m.group(0))
            open(f, 'w', encoding='utf-8').write(s.replace(m.group(0), body))
    cfg = os.path.join(T, 'classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % os.path.join(BASE, 'src/main/assets'))
        f.write('android_custom_package=com.prisalin.ralvodex\n')
    build_sources()


if __name__ == '__main__':
    main()
