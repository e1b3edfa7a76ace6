#!/usr/bin/python3
import struct, sys, os
from PIL import Image, ImageDraw, ImageFont
CG = sys.argv[1] + '/src/main/assets/cg/'
os.makedirs(CG, exist_ok=True)
F = ImageFont.truetype('/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf', 12)
def utf(s):
    b = s.encode()
    return struct.pack('>H', len(b)) + b
def shorts(*v):
    return b''.join(struct.pack('>h', x) for x in v)
# pictures: a sun for the image object, two fish frames for the animation tile
sun = Image.new('RGBA', (60, 60), (0, 0, 0, 0))
ImageDraw.Draw(sun).ellipse([0, 0, 59, 59], fill=(255, 200, 40, 255), outline=(200, 120, 0, 255), width=3)
sun.save(CG + 'cgsun.png')
fish = Image.new('RGBA', (120, 40), (0, 0, 0, 0))
d = ImageDraw.Draw(fish)
for i, c in enumerate(((250, 120, 40), (250, 170, 60))):
    x = 60 * i
    d.ellipse([x + 14, 2, x + 58, 37], fill=c + (255,), outline=(120, 50, 0, 255), width=2)
    d.polygon([(x + 16, 20), (x + 1, 4 + 4 * i), (x + 1, 36 - 4 * i)], fill=(160, 70, 0, 255))
    d.ellipse([x + 44, 12, x + 49, 17], fill=(0, 0, 0, 255))
fish.save(CG + 'cgfish.png')
with open(CG + 'cg.binglobal', 'wb') as f:
    f.write(bytes([1]) + utf('Tap the fish!') + bytes([1]) + utf('cgsun') + bytes([0]) + bytes([0]))
with open(CG + 'config.bin', 'wb') as f:
    f.write(bytes([0]) + struct.pack('>i', 0) + shorts(0, 0, 0, 0, 1, 0, 1) + bytes([0]))
with open(CG + '0.am', 'wb') as f:
    f.write(utf('cgfish.png') + shorts(2, 0, 0, 60, 40, 60, 0, 60, 40))
with open(CG + '0.a', 'wb') as f:
    page = shorts(1, 0) + shorts(0) + bytes([0])                 # one id (tile 0), no groups, no subs
    page += shorts(2) + struct.pack('>ii', 0, 1)                   # values: tile 0 frames 0 and 1
    page += shorts(2) + bytes(4) + bytes([1, 1]) + shorts(0, 1, 2)  # glyphs: one part each
    page += shorts(2) + struct.pack('>ii', 0, 1 << 18)            # parts: value 0, value 1, at 0,0
    page += shorts(1) + bytes([0]) + bytes([2]) + shorts(0, 4)      # one animation of 2 slots
    page += shorts(2) + shorts((4 << 10) | 0, 0, (4 << 10) | 1, 0)  # 4 ticks each
    page += shorts(0, 0) + shorts(0)
    f.write(page)
END = 60
objects = [  # type, flags, keyframes (rows without the repeated last one), end time
    (0, 1, [[0, 0, 0, 0, 0, 480, 320, 0, 0, 0, 0x1A5F], [END, 0, 0, 0, 0, 480, 320, 0, 0, 0, 0x1A5F]], END),
    (2, 1, [[0, 380, 20, 1, 0, 0, 0, 0, 255], [END, 380, 60, 1, 0, 0, 0, 0, 120]], END),
    (5, 1, [[0, 20, 240, 2, 0, 0x0320, 0xFFFF, 440, 60], [END, 20, 240, 2, 0, 0x0320, 0xFFFF, 440, 60]], END),
    (7, 1, [[0, 0, 0, 3, 0, 0xFFE0, 20, 230, 460, 230, 2], [END, 0, 0, 3, 0, 0xFFE0, 20, 230, 460, 230, 2]], END),
    (3, 1, [[0, 150, 260, 4, 0, 0, 0xFFFF], [END, 150, 260, 4, 0, 0, 0xFFFF]], END),
    (1, 1, [[0, 20, 120, 5, 0, 0, 0, -1], [END, 400, 160, 5, 0, 0, 0, -1]], END),
    (10, 1, [[0, 210, 60, 6, 0, 0, 0, -1, 1, 0, 0, 60, 40]], 0),
]
scene = bytes([1]) + shorts(2) + shorts(0, 1, 0, 3) + bytes([len(objects)])
for t, flags, rows, end in objects:
    scene += bytes([6]) + shorts(t, flags, len(rows[0]), len(rows), 0, end)
for t, flags, rows, end in objects:
    for r in rows:
        scene += shorts(*[v - 65536 if v > 32767 else v for v in r])
with open(CG + 'cg.bin', 'wb') as f:
    f.write(shorts(1) + struct.pack('>ii', 0, len(scene)) + scene)
print('ok')
