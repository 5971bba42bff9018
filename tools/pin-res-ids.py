#!/usr/bin/env python3
# Build step: copies src/main/res to target/res (or the folder given) and pins every resource that res/ defines to the id
# that the given R.java holds (values/public.xml), declaring all of R.id in values/ids.xml first,
# so that aapt's table matches the R class that javac compiles.
import os, re, shutil, sys
import xml.etree.ElementTree as ET

base = sys.argv[1] if len(sys.argv) > 1 else "."
src = os.path.join(base, "src/main/res")
out = sys.argv[2] if len(sys.argv) > 2 else os.path.join(base, "target/res")
rjava = os.path.join(base, "src/main/java/com/talbetor/baibux/R.java")

ids, kind = {}, None
for line in open(rjava, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)=(0x[0-9a-fA-F]+);", line)
    if m and kind != "styleable":
        ids.setdefault(kind, {})[m.group(1)] = m.group(2)

defined = {"id": set(ids.get("id", {}))}
value_kinds = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
               "array": "array", "string-array": "array", "integer-array": "array",
               "attr": "attr", "bool": "bool", "integer": "integer", "drawable": "drawable"}
for folder in sorted(os.listdir(src)):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(src, folder)):
        if kind != "values":
            defined.setdefault(kind, set()).add(name.split(".")[0])
            continue
        for el in ET.parse(os.path.join(src, folder, name)).getroot():
            tag = el.get("type") if el.tag == "item" else el.tag
            if tag == "declare-styleable":
                for attr in el.findall("attr"):
                    if attr.get("format") or len(attr):
                        defined.setdefault("attr", set()).add(attr.get("name"))
            elif tag in value_kinds:
                defined.setdefault(value_kinds[tag], set()).add(el.get("name").replace(".", "_"))

shutil.rmtree(out, ignore_errors=True)
shutil.copytree(src, out)
values = os.path.join(out, "values")
os.makedirs(values, exist_ok=True)
with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % n for n in sorted(defined["id"])) + "</resources>\n")
with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n")
    for kind in sorted(defined):
        for name in sorted(defined[kind]):
            if name not in ids.get(kind, {}):
                sys.exit("res defines %s/%s, which R.java lacks" % (kind, name))
            f.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[kind][name]))
    f.write("</resources>\n")
