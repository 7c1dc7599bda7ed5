#!/usr/bin/env python3
# Writes plain placeholder resources (marked GENERATED-PLACEHOLDER) for the R names that the code in the
# build uses and that neither src/main/res's own files nor the libraries hold; with 'all', for every file
# of src/main/java. Run after `mvn generate-sources` has unpacked the libraries (their R.txt).
import re,pathlib,collections,sys,zlib,struct,hashlib,os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)),'..'))
left={l.split('#')[0].strip() for l in open('left-out.txt')}
files=[str(p) for p in sorted(pathlib.Path('src/main/java').rglob('*')) if p.is_file() and (sys.argv[1:]==['all'] or str(p) not in left)]
lib=collections.defaultdict(set)
# the libraries' own resource names, from each unpacked AAR's R.txt
for p in pathlib.Path('target/aar').glob('*/R.txt'):
    for l in p.read_text().split('\n'):
        w=l.split()
        if len(w)>=3: lib[w[1]].add(w[2])
# the project's own resources: every file of src/main/res without the placeholder mark
own=collections.defaultdict(set)
for p in pathlib.Path('src/main/res').rglob('*.xml'):
    s=p.read_text(errors='replace')
    if 'GENERATED-PLACEHOLDER' in s: continue
    if p.parent.name.startswith('values'):
        for t,a in re.findall(r'<([\w-]+)([^>]*)>',s):
            n=re.search(r'\bname="([\w.]+)"',a)
            if not n: continue
            # an <item> is of the kind its type names (type="id", or type="dimen" for a float dimen)
            ty=re.search(r'\btype="(\w+)"',a) if t=='item' else None
            t=ty.group(1) if ty else {'item':'id','string-array':'array','declare-styleable':'styleable'}.get(t,t); own[t].add(n.group(1).replace('.','_'))
    else: own[p.parent.name.split('-')[0]].add(p.stem)
    for n in re.findall(r'@\+id/(\w+)',s): own['id'].add(n)
need=collections.defaultdict(set); users=collections.defaultdict(set)
for f in files:
    s=open(f,errors='replace').read()
    for t,n in re.findall(r'(?:(?<![\w.])|(?<=com\.bella\.bellahealth\.))R\.(\w+)\.(\w+)',s):
        if n in lib[t] or n in own[t]: continue
        need[t].add(n); users[(t,n)].add(f)
# remove old generated
for p in list(pathlib.Path('src/main/res').rglob('*')):
    if p.is_file() and b'GENERATED-PLACEHOLDER' in p.read_bytes():
        p.unlink()
M='<!-- GENERATED-PLACEHOLDER: a plain stand-in for a resource the code uses; replace with the real one. -->'
def col(n):
    h=hashlib.md5(n.encode()).digest(); return (h[0]//2+40,h[1]//2+40,h[2]//2+40)
def human(n):
    w=re.sub(r'^(lp|lpui|lpmessaging|lp_messaging|txt_?)(?=[_A-Z])_?','',n); w=re.sub(r'(?<=[a-z])(?=[A-Z])',' ',w).replace('_',' ').strip(); w=w[:1]+w[1:].lower(); return (w[:1].upper()+w[1:]) if w else n
def esc(s): return s.replace("'","\\'").replace('&','&amp;').replace('<','&lt;')
V=[]
for n in sorted(need['id']): V.append('  <item type="id" name="%s"/>'%n)
for n in sorted(need['string']): V.append('  <string name="%s">%s</string>'%(n,esc(human(n))))
for n in sorted(need['color']): V.append('  <color name="%s">#%02X%02X%02X</color>'%((n,)+col(n)))
for n in sorted(need['bool']): V.append('  <bool name="%s">false</bool>'%n)
for n in sorted(need['integer']):
    v=400 if 'Anim' in n else 1000 if n.endswith(('_ms','Ms')) else 60 if re.search(r'(Seconds|Minutes|duration)$',n) else 1
    V.append('  <integer name="%s">%d</integer>'%(n,v))
for n in sorted(need['dimen']):
    if 'percent' in n: V.append('  <item name="%s" type="dimen" format="float">0.8</item>'%n)
    else: V.append('  <dimen name="%s">%s</dimen>'%(n,'16sp' if 'text_size' in n else (re.search(r'(\d+)dp',n).group(1)+'dp' if re.search(r'(\d+)dp',n) else '8dp')))
for n in sorted(need['attr']): V.append('  <attr name="%s" format="reference|color|dimension|boolean|string|integer|float"/>'%n)
for n in sorted(need['style']): V.append('  <style name="%s"/>'%n)
for n in sorted(need['plurals']): V.append('  <plurals name="%s"><item quantity="one">%%d %s</item><item quantity="other">%%d %s</item></plurals>'%(n,esc(human(n)),esc(human(n))))
for n in sorted(need['array']): V.append('  <string-array name="%s"/>'%n)
pathlib.Path('src/main/res/values').mkdir(parents=True,exist_ok=True)
if V: open('src/main/res/values/placeholders.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n'+M+'\n<resources>\n'+'\n'.join(V)+'\n</resources>\n')
def png(path,rgb):
    raw=b''.join(b'\0'+bytes(rgb)*8 for _ in range(8))
    def ch(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    open(path,'wb').write(b'\x89PNG\r\n\x1a\n'+ch(b'IHDR',struct.pack('>IIBBBBB',8,8,8,2,0,0,0))+ch(b'tEXt',b'Comment\0GENERATED-PLACEHOLDER')+ch(b'IDAT',zlib.compress(raw))+ch(b'IEND',b''))
for t,names in need.items():
    if t in ('drawable','anim','layout','menu','xml'): pathlib.Path('src/main/res/'+t).mkdir(exist_ok=True)
    for n in names:
        d='src/main/res/%s/%s'%(t,n)
        if t=='drawable': png(d+'.png',col(n))
        elif t=='anim': open(d+'.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n'+M+'\n<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromAlpha="1" android:toAlpha="1"/>\n')
        elif t=='menu': open(d+'.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n'+M+'\n<menu xmlns:android="http://schemas.android.com/apk/res/android"/>\n')
        elif t=='xml': open(d+'.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n'+M+'\n<defaultsMap/>\n')
        elif t=='layout':
            ids=collections.OrderedDict(); root='FrameLayout'
            for f in users[(t,n)]:
                s=open(f,errors='replace').read()
                if not re.search(r'R\.layout\.%s\b'%n,s): continue
                for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*[\w.]*find\w*\([^;]*?R\.id\.(\w+)',s): ids.setdefault(m.group(2),m.group(1))
                for m in re.finditer(r'id\s*=\s*R\.id\.(\w+);\s*(?:final\s+)?([\w.]+)\s+\w+\s*=\s*[\w.]*find',s): ids.setdefault(m.group(1),m.group(2))
                for v,i in re.findall(r'(\w+)\s*=\s*R\.id\.(\w+);',s):
                    m=re.search(r'\(\s*([\w.]+)\s*\)\s*[\w.]*find\w*\([^;]*?\b%s\)'%v,s)
                    if m: ids.setdefault(i,m.group(1))
                for m in re.finditer(r'(?:(?<![\w.])|(?<=com\.bella\.bellahealth\.))R\.id\.(\w+)',s): ids.setdefault(m.group(1),'View')
                m=re.search(r'new \w+Binding\(\s*\(\s*([\w.]+)\s*\)\s*\w+',s)
                if m: root=m.group(1)
            FQ={'ConstraintLayout':'androidx.constraintlayout.widget.ConstraintLayout','Guideline':'androidx.constraintlayout.widget.Guideline','RecyclerView':'androidx.recyclerview.widget.RecyclerView','LottieAnimationView':'com.airbnb.lottie.LottieAnimationView','CardView':'androidx.cardview.widget.CardView','NestedScrollView':'androidx.core.widget.NestedScrollView','CoordinatorLayout':'androidx.coordinatorlayout.widget.CoordinatorLayout','PlayerView':'com.google.android.exoplayer2.ui.PlayerView','MaterialToolbar':'com.google.android.material.appbar.MaterialToolbar','Toolbar':'androidx.appcompat.widget.Toolbar','TextInputEditText':'com.google.android.material.textfield.TextInputEditText','TextInputLayout':'com.google.android.material.textfield.TextInputLayout','SwitchCompat':'androidx.appcompat.widget.SwitchCompat','ViewPager':'androidx.viewpager.widget.ViewPager','ViewPager2':'androidx.viewpager2.widget.ViewPager2','DefaultTimeBar':'com.google.android.exoplayer2.ui.DefaultTimeBar'}
            def tag(ty):
                ty=ty.split('.')[-1] if not ty.startswith(('com.','androidx.')) else ty
                if ty.startswith('AppCompat'): return 'androidx.appcompat.widget.'+ty
                if ty in FQ: return FQ[ty]
                if ty in ('View','TextView','ImageView','Button','EditText','LinearLayout','FrameLayout','RelativeLayout','ProgressBar','ScrollView','CheckBox','RadioButton','RadioGroup','ImageButton','Space','WebView','Spinner','SeekBar','Switch','VideoView','ViewStub','HorizontalScrollView','TextureView','SurfaceView','ListView','GridView','Chronometer','TextClock','CalendarView','NumberPicker','DatePicker','TimePicker','ViewGroup') or '.' in ty: return 'FrameLayout' if ty=='ViewGroup' else ty
                return 'View'
            kids=[]
            for i,ty in ids.items():
                tg=tag(ty)
                extra=' android:orientation="vertical"' if tg.endswith('Guideline') else ''
                kids.append('  <%s android:id="@+id/%s" android:layout_width="wrap_content" android:layout_height="wrap_content"%s/>'%(tg,i,extra))
            rt=tag(root) if root!='View' else 'FrameLayout'
            open(d+'.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n'+M+'\n<%s xmlns:android="http://schemas.android.com/apk/res/android" android:layout_width="match_parent" android:layout_height="match_parent">\n%s\n</%s>\n'%(rt,'\n'.join(kids),rt))
print({t:len(v) for t,v in need.items()})
