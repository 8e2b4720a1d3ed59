#!/usr/bin/env python3
"""Grows left-out.txt until `mvn -o compile` passes: each round adds the files that fail to compile.
Run from a checkout's root. Prints the files added. Usage: leftout.py [max_rounds]"""
import re, subprocess, sys, os
rounds = int(sys.argv[1]) if len(sys.argv) > 1 else 30
lo = "left-out.txt"
for r in range(rounds):
    p = subprocess.run(["mvn", "-B", "-o", "compile"], capture_output=True, text=True)
    out = p.stdout
    if p.returncode == 0:
        print(f"round {r}: compiles"); break
    bad = set()
    for m in re.finditer(r"^\[ERROR\] (?:e: )?(?:file://)?\S*/target/src-main/([^:\s\[]+)", out, re.M):
        bad.add(m.group(1))
    if not bad:
        print(out[-3000:]); sys.exit(1)
    cur = set(l.strip() for l in open(lo) if l.strip()) if os.path.exists(lo) else set()
    new = bad - cur
    print(f"round {r}: {len(new)} more failing files", flush=True)
    if not new:
        print(out[-3000:]); sys.exit(1)
    with open(lo, "w") as f:
        f.write("".join(sorted(x + "\n" for x in cur | new)))
