#!/usr/bin/env python3
"""Pins the resource ids of the committed R table (src/main/ids) for aapt.

Usage: public_xml.py R.java RES_DIR
Writes RES_DIR/values/public.xml with a <public> entry for every R constant whose
resource exists in RES_DIR, so that aapt gives it the same id; an R id that is only
declared as @+id in a layout also gets an <item type="id"> there (aapt needs one).
Names that R lacks get free ids from aapt.
"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

r_java, res = sys.argv[1], sys.argv[2]
src = open(r_java, encoding="utf-8").read()

# type -> {name: id} from the R table (styleable index fields are not ids)
pinned = {}
for m in re.finditer(r"(?:static\s+final|final\s+static)\s+class\s+(\w+)\s*\{(.*?)\n\s*\}", src, re.S):
    kind, body = m.group(1), m.group(2)
    if kind == "styleable":
        continue
    for name, value in re.findall(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", body):
        pinned.setdefault(kind, {})[name] = int(value, 0)

# what exists: file-based types by file name, value types from values*/ files
present = {}
layout_ids = set()
for path in glob.glob(os.path.join(res, "*", "*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    base = os.path.basename(path).split(".")[0]
    if folder != "values":
        present.setdefault(folder, {})[base] = base
        if path.endswith(".xml"):
            layout_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()))
        continue
    for el in ET.parse(path).getroot().iter():
        name = el.get("name")
        if not name:
            continue
        kind = el.get("type") if el.tag == "item" else el.tag
        if kind in ("declare-styleable", None):
            continue
        if el.tag == "attr" and name.startswith("android:"):
            continue
        present.setdefault(kind, {})[name.replace(".", "_")] = name

out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for kind, names in sorted(pinned.items()):
    have = present.get(kind, {})
    for field, rid in sorted(names.items(), key=lambda e: e[1]):
        name = have.get(field)
        if name is None and kind == "id" and field in layout_ids:
            out.append('  <item type="id" name="%s"/>' % field)
            name = field
        if name is not None:
            out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
out.append("</resources>")
os.makedirs(os.path.join(res, "values"), exist_ok=True)
with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("\n".join(out) + "\n")
