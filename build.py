# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, links the
# resources with Debian's aapt into R and target/resources.ap_, and writes the view-binding classes.
import glob, os, re, shutil, subprocess, zipfile
import xml.etree.ElementTree as ET

T = 'target'
res, pkgs = [], []
for aar in sorted(glob.glob(T + '/aar/*.aar')):
    d = aar[:-4]
    if not os.path.isdir(d):
        zipfile.ZipFile(aar).extractall(d)
        for jar in glob.glob(d + '/classes.jar') + glob.glob(d + '/libs/*.jar'):
            zipfile.ZipFile(jar).extractall(T + '/classes')
        for f in glob.glob(d + '/res/*'):
            v = re.search(r'-v(\d+)', f)
            if v and int(v.group(1)) >= 31:
                shutil.rmtree(f)
        for f in glob.glob(d + '/res/*/*.xml'):
            s = open(f, encoding='utf-8').read()
            s = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', s)
            s = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', s))
            s = re.sub(r'<dimen name=("[^"]*")>([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name=\1>\2</item>', s)
            if '/layout' in f:
                s = s.replace('"@id/', '"@+id/')
            open(f, 'w', encoding='utf-8').write(s)
    if glob.glob(d + '/res/*'):
        res += ['-S', d + '/res']
        pkgs.append(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1))
gen = T + '/gen/com/zendetor/job/databinding'
os.makedirs(gen, exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', 'src/main/AndroidManifest.xml',
                '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res', *res,
                '--extra-packages', ':'.join(pkgs), '-J', T + '/gen', '-F', T + '/resources.ap_'], check=True)

A = '{http://schemas.android.com/apk/res/android}'
camel = lambda s: re.sub(r'_(\w)', lambda m: m.group(1).upper(), s)
def kind(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewStub') else 'android.webkit.' if tag == 'WebView' else 'android.widget.') + tag
for f in glob.glob('src/main/res/layout/*.xml'):
    name = os.path.basename(f)[:-4]
    cls = camel('_' + name) + 'Binding'
    root = ET.parse(f).getroot()
    rt = kind(root.tag)
    fields, sets = [], []
    for e in root.iter():
        i = e.get(A + 'id', '')
        if not i.startswith('@+id/'):
            continue
        i = i[5:]
        if e.tag == 'include':
            t = camel('_' + e.get('layout')[8:]) + 'Binding'
            v = t + '.bind(rootView.findViewById(com.zendetor.job.R.id.' + i + '))'
        else:
            t = kind(e.tag)
            v = 'rootView' if e is root else 'rootView.findViewById(com.zendetor.job.R.id.' + i + ')'
        fields.append('  public final %s %s;\n' % (t, camel(i)))
        sets.append('    %s = %s;\n' % (camel(i), v))
    open('%s/%s.java' % (gen, cls), 'w').write('''package com.zendetor.job.databinding;

public final class {c} implements androidx.viewbinding.ViewBinding {{
  private final {r} rootView;
{f}
  private {c}({r} rootView) {{
    this.rootView = rootView;
{s}  }}

  public {r} getRoot() {{ return rootView; }}

  public static {c} inflate(android.view.LayoutInflater inflater) {{ return inflate(inflater, null, false); }}

  public static {c} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {{
    return bind(inflater.inflate(com.zendetor.job.R.layout.{n}, parent, attach));
  }}

  public static {c} bind(android.view.View view) {{ return new {c}(({r}) view); }}
}}
'''.format(c=cls, r=rt, f=''.join(fields), s=''.join(sets), n=name))
