#!/usr/bin/env python3
"""Copy extracted AAR dirs (res/ + AndroidManifest.xml) into OUTROOT, rewriting syntax that Debian's
aapt (v1) / aapt2 2.19 do not understand:
  * <macro name="n">v</macro>   (aapt2 >= 7.x): expanded at every @macro/n use, element dropped   [v1, v2]
  * <id name="n"/>              (aapt2 shorthand): -> <item type="id" name="n"/>                  [v1]
  * <attr name="android:x" format="..."/> inside declare-styleable: format dropped             [v1]
  * <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction">                           [v1]
  * layout attribute values @id/x -> @+id/x (forward references; aapt2 2.19 segfaults on some)  [v1, v2]
  * resource folders for API 33 and later are dropped (the framework given to aapt2 is API 32)  [v1, v2]
usage: sanitize_res.py MODE(v1|v2) OUTROOT DIR[:DIR...]   (prints the new ':'-joined dir list)"""
import sys, os, re, shutil, html
mode, outroot, dirs = sys.argv[1], sys.argv[2], [d for d in sys.argv[3].split(':') if d]
macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
macros = {}
for d in dirs:
    for root, _, files in os.walk(os.path.join(d, 'res')):
        if os.path.basename(root).startswith('values'):
            for f in files:
                if f.endswith('.xml'):
                    for m in macro_re.finditer(open(os.path.join(root, f), encoding='utf-8').read()):
                        macros[m.group(1)] = m.group(2).strip()
def expand(v, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1) if depth < 10 else m.group(0), v)
stats = dict(macros=len(macros), macro_uses=0, id_tags=0, android_formats=0)
out_dirs = []
for d in dirs:
    od = os.path.join(outroot, os.path.basename(d.rstrip('/')))
    shutil.rmtree(od, ignore_errors=True)
    shutil.copytree(d, od)
    out_dirs.append(od)
    for q in os.listdir(os.path.join(od, 'res')):   # the -I framework is API 32: drop what needs a newer one
        if re.search(r'-v(3[3-9]|[4-9]\d)$', q):
            shutil.rmtree(os.path.join(od, 'res', q))
    for root, _, files in os.walk(os.path.join(od, 'res')):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding='utf-8').read()
            o = s
            s = macro_re.sub('', s)
            def rep(m):
                stats['macro_uses'] += 1
                return html.escape(expand(m.group(0)), quote=False) if False else expand(m.group(0))
            s = re.sub(r'@macro/[\w.]+', rep, s)
            if mode == 'v1':
                s, n = re.subn(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                stats['id_tags'] += n
                s, n = re.subn(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
                stats['android_formats'] += n
                s, n2 = re.subn(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
                stats['android_formats'] += n2
                s, n4 = re.subn(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
                stats['fraction_dimens'] = stats.get('fraction_dimens', 0) + n4
            if os.path.basename(root).startswith('layout'):
                # aapt v1 rejects a forward @id/x whose @+id/x comes later, and aapt2 2.19 crashes on it
                s, n3 = re.subn(r'="@id/', '="@+id/', s)
                stats['fwd_ids'] = stats.get('fwd_ids', 0) + n3
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)
sys.stderr.write(repr(stats) + '\n')
print(':'.join(out_dirs))
