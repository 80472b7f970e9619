#!/usr/bin/env python3
"""Recomputes pom.xml's compiler excludes for the work tree in the current directory.

Compiles every source file of src/main/java and of stubs/, drops the files with errors, repeats until
the rest compiles, then writes the failing files (grouped by their package's first three names, by
package glob where a whole package fails everywhere) between the markers in pom.xml.  Usage: python3 .ci/excludes.py [--check FILE...]
With --check it also says which of the named files stay excluded.
"""
import subprocess, os, re, sys, glob, collections, tempfile
top = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
os.chdir(top)
subprocess.run('mvn -B -q -o generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt', shell=True, check=True, stdout=subprocess.DEVNULL)
cp = open('target/cp.txt').read().strip()
lombok = [p for p in cp.split(':') if 'lombok' in p]
files = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
stubs = sorted(glob.glob('stubs/src/main/java/**/*.java', recursive=True))
# sources generated from grammars (target/generated-sources) must compile like stubs/
stubs += sorted(glob.glob('target/generated-sources/javacc/**/*.java', recursive=True))
files = [f for f in files if not re.search(r'\.\d\.java$', f)]
excluded = set()
out = tempfile.mkdtemp()
while True:
    cur = [f for f in files + stubs if f not in excluded]
    lst = os.path.join(out, 'files.txt')
    open(lst, 'w').write("\n".join(cur))
    cls = os.path.join(out, 'cls'); subprocess.run(['rm', '-rf', cls]); os.makedirs(cls)
    args = ['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000', '-d', cls, '-cp', cp]
    if lombok: args += ['-processorpath', lombok[0]]
    r = subprocess.run(args + ['@' + lst], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    print('compiling', len(cur), 'files: with errors', len(bad), flush=True)
    if r.returncode != 0 and not bad:
        print(r.stderr[-3000:]); sys.exit(1)
    if not bad: break
    sb = [b for b in bad if b.startswith('stubs/') or b.startswith('target/')]
    if sb:
        print('stubs/ does not compile:'); print("\n".join(m for m in r.stderr.splitlines() if m.startswith('stubs/'))[:5000]); sys.exit(1)
    excluded |= bad
rel = lambda f: f.split('src/main/java/', 1)[1]
part = lambda f: '/'.join(rel(f).split('/')[:3])
bydir = collections.defaultdict(list)
for f in files: bydir[os.path.dirname(rel(f))].append((f, f in excluded))
dirs = set(bydir)
prefixes = set()
for d in dirs:
    p = d.split('/')
    for i in range(1, len(p) + 1): prefixes.add('/'.join(p[:i]))
def under(d): return [(f, b) for dd in dirs if dd == d or dd.startswith(d + '/') for f, b in bydir[dd]]
res, done, roots = [], set(), []
for d in sorted(prefixes, key=lambda x: (x.count('/'), x)):
    if any(d.startswith(c + '/') for c in roots): continue
    fu = under(d)
    if fu and all(b for _, b in fu) and d.count('/') >= 3:
        roots.append(d)
        one = all(os.path.dirname(rel(f)) == d for f, _ in fu)
        pat = rel(fu[0][0]) if len(fu) == 1 else (d + '/*.java' if one else d + '/**')
        res.append((collections.Counter(part(f) for f, _ in fu).most_common(1)[0][0], pat))
        done |= set(f for f, _ in fu)
for f in sorted(excluded - done): res.append((part(f), rel(f)))
by = collections.defaultdict(set)
for p, pat in res: by[p].add(pat)
lines = ['<!-- pieces of split classes (A.2.java ...), until merged into A.java -->']
lines += [f'<exclude>**/*.{i}.java</exclude>' for i in range(2, 10)]
for p in sorted(by):
    n = sum(1 for f in excluded if part(f) == p); m = sum(1 for f in files if part(f) == p)
    lines.append(f'<!-- {p}: {n} of {m} files wait on missing classes -->')
    lines += [f'<exclude>{pat}</exclude>' for pat in sorted(by[p])]
pom = open('pom.xml').read()
a, b = '<!-- BEGIN excludes', '<!-- END excludes -->'
i, j = pom.index(a), pom.index(b)
i = pom.index('\n', i) + 1
pom = pom[:i] + "\n".join('            ' + l for l in lines) + '\n            ' + pom[j:]
open('pom.xml', 'w').write(pom)
print('compiled', len(files) - len(excluded), 'of', len(files), 'files; stubs', len(stubs))
if '--check' in sys.argv:
    for f in sys.argv[sys.argv.index('--check') + 1:]:
        print(('EXCLUDED ' if f in excluded else 'built    ') + f)
