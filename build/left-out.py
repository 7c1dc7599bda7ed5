#!/usr/bin/env python3
# Rewrites left-out.txt: compiles src/main/java (with stubs/ and the R classes) by kotlinc, then javac,
# drops the files that fail and tries again until what is left compiles; each left-out file keeps its
# first error. Lines of left-out.txt that say '# duplicate of' stay out as they are.
# Use: python3 build/placeholders.py all && mvn -q generate-sources && python3 build/left-out.py
#      && python3 build/placeholders.py   (the last keeps only the placeholders the build's files use)
import subprocess, re, os, pathlib, sys, shutil, collections
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)),'..'))
T='target/left-out-work'; os.makedirs(T,exist_ok=True)
if not os.path.exists(T+'/cp.txt'): subprocess.run(['mvn','-q','dependency:build-classpath','-Dmdep.outputFile='+T+'/cp.txt'],check=True)
M=os.path.expanduser('~/.m2/repository')
kc=':'.join([M+'/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar',
 M+'/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',
 M+'/org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar',
 M+'/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar',
 M+'/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
 M+'/org/jetbrains/annotations/13.0/annotations-13.0.jar',M+'/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
 M+'/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar'])
cp=open(T+'/cp.txt').read().strip()+':target/classes'
allf=sorted(str(p) for p in pathlib.Path('src/main/java').rglob('*') if p.is_file())
stubs=sorted(str(p) for p in pathlib.Path('stubs').rglob('*') if p.suffix in ('.java','.kt'))
rsrc=sorted(str(p) for p in pathlib.Path('target/generated-sources/r').rglob('*.java'))
bad={}  # file -> error
dups={l.split('#')[0].strip():l.split('#',1)[1].strip() for l in open('left-out.txt') if '# duplicate of' in l}
for d,r in dups.items(): bad[d]=r
def run(cmd):
    p=subprocess.run(cmd,capture_output=True,text=True); return p.returncode,p.stdout+p.stderr
for rnd in range(60):
    cur=[f for f in allf if f not in bad]
    kt=[f for f in cur if f.endswith('.kt')]; jv=[f for f in cur if f.endswith('.java')]
    shutil.rmtree(T+'/kout',ignore_errors=True); shutil.rmtree(T+'/jout',ignore_errors=True)
    changed=False
    ktall=kt+[s for s in stubs if s.endswith('.kt')]
    if ktall:
        open(T+'/kargs','w').write('\n'.join(['-d',T+'/kout','-jvm-target','17','-no-reflect','-no-stdlib','-cp',cp,'-Xsuppress-missing-builtins-error']+ktall+jv+[s for s in stubs if s.endswith('.java')]+rsrc))
        rc,out=run(['java','-Xmx6g','-cp',kc,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','@'+T+'/kargs'])
        errs=collections.OrderedDict()
        for m in re.finditer(r'^(\S+?\.kt):(\d+):\d+: error: (.*)$',out,re.M):
            f=os.path.relpath(m.group(1)) if m.group(1).startswith('/') else m.group(1)
            errs.setdefault(f,m.group(2)+': '+m.group(3))
        if rc!=0 and not errs:
            print(out[-3000:]); sys.exit('kotlinc failed without file errors')
        for f,e in errs.items():
            if f.startswith('stubs/'): print('STUB ERR',f,e); continue
            bad[f]=e; changed=True
        if errs: print('round',rnd,'kotlin drops',len(errs)); continue
    jall=jv+[s for s in stubs if s.endswith('.java')]+rsrc
    open(T+'/jargs','w').write('\n'.join(['-d',T+'/jout','-nowarn','-Xmaxerrs','100000','-proc:none','-encoding','UTF-8','-cp',cp+':'+T+'/kout:'+M+'/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar','--release','17']+jall))
    rc,out=run(['javac','-J-Xmx6g','@'+T+'/jargs'])
    errs=collections.OrderedDict()
    for m in re.finditer(r'^(\S+?\.java):(\d+): error: (.*)$((?:\n(?!\S+\.java:\d+: ).*){0,4})',out,re.M):
        sym=re.search(r'symbol:\s+(.*)',m.group(4))
        errs.setdefault(m.group(1),m.group(2)+': '+m.group(3)+(' ('+sym.group(1).strip()+')' if sym and 'cannot find symbol' in m.group(3) else ''))
    if rc!=0 and not errs:
        print(out[-3000:]); sys.exit('javac failed without file errors')
    for f,e in errs.items():
        if not f.startswith('src/'): print('NONSRC ERR',f,e); continue
        bad[f]=e; changed=True
    print('round',rnd,'java drops',len(errs),'in',len(cur)-len(errs), flush=True)
    if not changed: break
with open('left-out.txt','w') as o:
    for f in allf:
        if f not in bad: continue
        e=bad[f]
        if e.startswith('duplicate of'): o.write(f+'  # '+e+'\n'); continue
        o.write(f+'  # does not compile yet: '+(e.split(': ',1)[1][:110] if ': ' in e else e)+'\n')
print('in build:',len(allf)-len(bad),'out:',len(bad))
