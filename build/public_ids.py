#!/usr/bin/env python3
"""Pins the app's resources to the ids of the committed R.java files.

public_ids.py RES SRC            prints a values file: <public> for each resource that RES defines
                                 and R.java names, and <item type="id"> for ids that layouts add
public_ids.py --check GEN RES SRC  fails when aapt's R (GEN) gives a pinned resource another id
"""
import os
import re
import sys
from xml.sax.saxutils import quoteattr

R_FILES = ['com/evrirex/playsing/R.java', 'com/example/commonlib/R.java',
           'ysgq/yuehyf/com/communication/R.java']
UNPINNED = {'attr', 'styleable'}
FIELD = re.compile(r'public static (?:final )?int (\w+)\s*=\s*(-?\w+);')
CLASS = re.compile(r'public static final class (\w+)')


def read_r(path):
    ids = {}
    kind = None
    for line in open(path, encoding='utf-8'):
        m = CLASS.search(line)
        if m:
            kind = m.group(1)
            continue
        m = FIELD.search(line)
        if m and kind not in UNPINNED:
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def committed_ids(src):
    ids = {}
    for rel in R_FILES:
        path = os.path.join(src, rel)
        if not os.path.exists(path):
            continue
        for key, value in read_r(path).items():
            if key in ids and ids[key] != value:
                sys.exit('R.java files disagree on %s/%s' % key)
            ids[key] = value
    return ids


def defined(res):
    """(type, name) of each resource that the folder defines, and the ids its layouts add."""
    found, layout_ids = set(), set()
    for folder in sorted(os.listdir(res)):
        kind = folder.split('-')[0]
        path = os.path.join(res, folder)
        for file in sorted(os.listdir(path)):
            full = os.path.join(path, file)
            if kind == 'values':
                if file == 'public.xml':
                    continue
                text = open(full, encoding='utf-8').read()
                for tag, attrs in re.findall(r'<(\w[\w-]*)\s([^>]*?)/?>', text):
                    name = re.search(r'\bname="([^"]+)"', attrs)
                    if not name or tag in ('attr', 'declare-styleable', 'enum', 'flag', 'public'):
                        continue
                    if tag == 'item':
                        typ = re.search(r'\btype="([^"]+)"', attrs)
                        if not typ:
                            continue
                        tag = typ.group(1)
                    tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                    found.add((tag, name.group(1)))
            else:
                found.add((kind, file.split('.')[0]))
                if file.endswith('.xml'):
                    text = open(full, encoding='utf-8').read()
                    layout_ids.update(re.findall(r'"@\+id/(\w+)"', text))
    layout_ids -= {name for kind, name in found if kind == 'id'}
    found.update(('id', name) for name in layout_ids)
    return found, layout_ids


def pinned(res, src):
    ids = committed_ids(src)
    found, layout_ids = defined(res)
    out = {}
    for kind, name in found:
        key = (kind, name.replace('.', '_'))
        if key in ids:
            out[(kind, name)] = ids[key]
    return out, layout_ids


def main():
    if sys.argv[1] == '--check':
        gen, res, src = sys.argv[2:5]
        aapt = read_r(gen)
        want, _ = pinned(res, src)
        bad = ['%s/%s: R.java 0x%08x, aapt 0x%08x' % (k, n, v, aapt.get((k, n.replace('.', '_')), 0))
               for (k, n), v in sorted(want.items()) if aapt.get((k, n.replace('.', '_'))) != v]
        if bad:
            sys.exit('resource ids differ from R.java:\n' + '\n'.join(bad))
        return
    res, src = sys.argv[1:3]
    want, layout_ids = pinned(res, src)
    print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
    for name in sorted(layout_ids):
        print('    <item type="id" name=%s/>' % quoteattr(name))
    for (kind, name), value in sorted(want.items(), key=lambda e: e[1]):
        print('    <public type="%s" name=%s id="0x%08x"/>' % (kind, quoteattr(name), value))
    print('</resources>')


if __name__ == '__main__':
    main()
