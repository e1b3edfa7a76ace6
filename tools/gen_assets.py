#!/usr/bin/python3
"""Writes the game's placeholder art: one .actor (MapLoader's format) and one picture per actor."""
import os, struct, sys
from PIL import Image, ImageDraw, ImageFont

ROOT = sys.argv[1]
ACTOR_DIR = os.path.join(ROOT, 'src/main/assets/actor')
PIC_DIR = os.path.join(ROOT, 'src/main/assets/pic')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'

def font(size):
    return ImageFont.truetype(FONT, size)

def contrast(rgb):
    r, g, b = rgb[:3]
    return (0, 0, 0, 255) if r * 299 + g * 587 + b * 114 > 140000 else (255, 255, 255, 255)

def draw_frame(f):
    """f: dict with w, h, color, optional text, shape ('rect', 'ellipse', 'ring', 'line'), textcolor."""
    w, h = f['w'], f['h']
    im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(im)
    c = f['color'] + ((255,) if len(f['color']) == 3 else ())
    edge = tuple(max(0, v - 70) for v in c[:3]) + (c[3],)
    shape = f.get('shape', 'rect')
    if shape == 'ellipse':
        d.ellipse([0, 0, w - 1, h - 1], fill=c, outline=edge, width=2)
    elif shape == 'ring':
        d.ellipse([1, 1, w - 2, h - 2], outline=c, width=max(2, w // 12))
    elif shape == 'fish':
        d.ellipse([w // 4, 0, w - 1, h - 1], fill=c, outline=edge, width=2)
        d.polygon([(w // 4 + 2, h // 2), (0, 0), (0, h - 1)], fill=edge)
        d.ellipse([w - w // 5 - 3, h // 3 - 2, w - w // 5 + 2, h // 3 + 3], fill=(0, 0, 0, 255))
    elif shape == 'fishup':
        d.ellipse([0, 0, w - 1, h - h // 4], fill=c, outline=edge, width=2)
        d.polygon([(w // 2, h - h // 4 - 2), (0, h - 1), (w - 1, h - 1)], fill=edge)
    elif shape == 'frame':
        d.rectangle([0, 0, w - 1, h - 1], outline=c, width=2)
    elif shape == 'plain':
        d.rectangle([0, 0, w - 1, h - 1], fill=c)
    else:
        d.rounded_rectangle([0, 0, w - 1, h - 1], radius=min(w, h) // 5, fill=c, outline=edge, width=2)
    if f.get('mirror'):
        im = im.transpose(Image.FLIP_LEFT_RIGHT)
        d = ImageDraw.Draw(im)
    text = f.get('text')
    if text:
        size = f.get('size', 12)
        lines = text.split('\n')
        fnt = font(size)
        tc = f.get('textcolor', contrast(c))
        total = len(lines) * (size + 2)
        y = (h - total) // 2
        for line in lines:
            tw = d.textlength(line, font=fnt)
            d.text(((w - tw) / 2, y), line, font=fnt, fill=tc)
            y += size + 2
    return im

def write_actor(name, actions, centred=True):
    """actions: list of lists of frame dicts; each frame dict may carry 'delay' (draws)."""
    frames = [f for a in actions for f in a]
    pics = [draw_frame(f) for f in frames]
    width = sum(p.width for p in pics)
    height = max(p.height for p in pics)
    sheet = Image.new('RGBA', (width, height), (0, 0, 0, 0))
    x = 0
    parts = []
    for p in pics:
        sheet.paste(p, (x, 0))
        parts.append((x, 0, p.width, p.height))
        x += p.width
    sheet.save(os.path.join(PIC_DIR, name + '.png'))
    out = bytearray()
    out += bytes([1]) + name.encode() + b'\0' + bytes([0])           # one picture
    out += struct.pack('>h', len(parts))
    for (sx, sy, w, h) in parts:
        out += struct.pack('>Bhhhh', 0, sx, sy, w, h)
    out += struct.pack('>h', 0)                                      # no raw frames
    out += struct.pack('>h', 0)                                      # frameStarts[0]
    out += struct.pack('>h', 0)                                      # no frame records
    n = len(parts)                                                   # one action frame per part
    out += struct.pack('>h', n) + bytes(2 * n) + bytes([1] * n)
    out += b''.join(struct.pack('>h', i) for i in range(n + 1))
    out += struct.pack('>h', n)
    for i, (sx, sy, w, h) in enumerate(parts):
        f = frames[i]
        ox = -(w // 2) if centred else 0
        out += struct.pack('>bhhh', 0, i, ox, -(h // 2))
    out += struct.pack('>h', len(actions)) + bytes(len(actions))
    out += bytes([len(a) for a in actions])
    idx, k = [], 0
    for a in actions:
        idx.append(2 * k)
        k += len(a)
    idx.append(2 * k)
    out += b''.join(struct.pack('>h', i) for i in idx)
    out += struct.pack('>h', k)
    for i, f in enumerate(frames):
        out += struct.pack('>hh', (f.get('delay', 1) << 10) | i, 0)
    out += struct.pack('>hh', 0, 0) + struct.pack('>h', 0)
    with open(os.path.join(ACTOR_DIR, name + '.actor'), 'wb') as fh:
        fh.write(out)

def fr(w, h, color, text=None, **kw):
    d = dict(w=w, h=h, color=color, text=text)
    d.update(kw)
    return d

def btn(text, color, w=96, h=30, size=13):
    return [fr(w, h, color, text, size=size)]

GREY = (120, 120, 120)
os.makedirs(ACTOR_DIR, exist_ok=True)
os.makedirs(PIC_DIR, exist_ok=True)

# --- the forms' pictures ---
ui = [
    [fr(120, 40, (30, 110, 220), 'START', size=18), fr(120, 40, (15, 55, 120), 'START', size=18)],  # 0 start: normal, pressed
    [fr(96, 30, (40, 160, 70), 'SOUND ON', size=12), fr(96, 30, GREY, 'SOUND OFF', size=12)],     # 1 sound: on, off
    btn('HELP', (200, 130, 30)),                 # 2
    btn('MORE GAMES', (150, 60, 180), size=11),  # 3
    btn('EXIT', (190, 40, 40)),                  # 4
    btn('PICTURE', (40, 140, 160)),              # 5
    btn('BACK', (90, 90, 160)),                  # 6
    btn('CLOSE', (160, 60, 60)),                 # 7
    btn('OK', (40, 150, 60)),                    # 8
    btn('CLAIM', (230, 180, 20)),                # 9
    btn('QUIT', (190, 40, 40)),                  # 10
    btn('STAY', (40, 150, 60)),                  # 11
    btn('BUY', (230, 160, 20)),                  # 12
    btn('CANCEL', (110, 110, 110)),              # 13
    btn('CONTINUE', (40, 150, 60)),              # 14
    btn('>', (60, 110, 200), w=40, size=18),     # 15 next page
    btn('<', (60, 110, 200), w=40, size=18),     # 16 previous page
    [fr(84, 60, (30, 170, 200), 'BAY', size=14)],                                                  # 17 island 0
]
for name, color in (('MALDIVES', (40, 200, 160)), ('REEF', (230, 120, 60)), ('CORAL SEA', (220, 80, 140)), ('BERMUDA', (90, 90, 220))):
    ui.append([fr(84, 60, GREY, 'LOCKED\n' + name, size=9), fr(84, 60, color, name, size=11)])   # 18-21: locked, unlocked
for day in range(1, 6):                                                                           # 22-26: future, past, today
    ui.append([fr(70, 56, (90, 90, 110), 'DAY %d' % day, size=13), fr(70, 56, (60, 120, 70), 'DAY %d\nTAKEN' % day, size=11),
               fr(70, 56, (250, 200, 30), 'DAY %d\nTODAY' % day, size=11)])
pages = ['Tap the sea to fire.\nEach shot costs\nbet level + 1 gold.', 'Nets catch fish.\nCaught fish pay\ngold and experience.',
         'Gold fills the laser.\nWhen full, tap to fire\nit across the sea.', 'Unlock cannons and\nislands with gold and\nlevels.',
         'Below 1000 gold\nthe sea gives you\n10 gold a minute.']
ui.append([fr(300, 170, (20, 60, 110), 'HELP %d/5\n\n%s' % (i + 1, t), size=13) for i, t in enumerate(pages)])  # 27 help pages
ui.append([fr(200, 70, (70, 70, 90), 'CANNON %d' % c, size=18) for c in (2, 3, 4)])                   # 28 gunbox picture
ui.append([fr(40, 40, (250, 200, 30), '$', size=22, shape='ellipse')])                               # 29 coin
write_actor('ui', ui)

game = [
    [fr(10, 10, (0, 0, 0, 0))],                                                                        # 0 battle (hidden)
    [fr(80, 24, (250, 220, 60), 'NICE!', size=14, shape='plain'), fr(80, 24, (250, 160, 40), 'GREAT!', size=14, shape='plain'),
     fr(80, 24, (250, 80, 40), 'SUPER!', size=14, shape='plain')],                                    # 1 hint words
    [fr(180, 40, (20, 40, 80, 220))],                                                                  # 2 hint bar
    [fr(48, 28, (220, 60, 140), 'GIFT', size=12)],                                                     # 3 gift
    [fr(56, 28, (90, 90, 160), 'PAUSE', size=12)],                                                     # 4 pause
    [fr(270, 30, (10, 30, 60, 200), shape='plain')],                                                   # 5 top strip
    [fr(480, 34, (10, 30, 60, 220), shape='plain')],                                                   # 6 bottom strip
    [fr(24, 24, (200, 160, 30), '$', size=14, shape='ellipse'), fr(24, 24, (255, 240, 120), '$', size=14, shape='ellipse')],  # 7 action gold
    [fr(28, 24, (190, 150, 30), '$$', size=11), fr(28, 24, (255, 230, 90), '$$', size=11)],            # 8 gold pile
    [fr(16, 170, (200, 200, 220), shape='frame')],                                                  # 9 cover
    [fr(62, 24, (30, 50, 90), shape='plain')],                                                         # 10 gold box
    [fr(16, 170, (40, 40, 60, 90), shape='plain')],                                                    # 11 charge bar
    [fr(16, 10, (250, 60, 60), shape='plain')],                                                        # 12 charge indicator
    [fr(180, 8, (80, 220, 120), shape='plain')],                                                       # 13 experience bar
    btn('-', (60, 110, 200), w=28, h=26, size=16),                                                     # 14
    btn('+', (60, 110, 200), w=28, h=26, size=16),                                                     # 15
]
for c, color in enumerate(((40, 150, 200), (40, 180, 100), (200, 120, 40), (180, 60, 200))):          # 16-19 cannons: locked, unlocked
    game.append([fr(34, 26, GREY, 'LOCK', size=9), fr(34, 26, color, 'GUN%d' % (c + 1), size=9)])
game += [btn('WAVE', (40, 140, 170), w=34, h=26, size=9),                                              # 20
         btn('FREE', (40, 160, 60), w=40, h=20, size=10),                                               # 21
         btn('BACK', (90, 90, 160), w=48, h=26, size=11)]                                               # 22
write_actor('UI_game', game)

for i, color in enumerate(((20, 90, 150), (20, 120, 130), (30, 80, 120), (60, 60, 130), (20, 50, 90))):
    write_actor('UI_scene%d' % (i + 1), [[fr(480, 320, color, 'ISLAND %d' % (i + 1), size=30, shape='plain',
                                             textcolor=(255, 255, 255, 40))]])
cover = [[fr(8, 8, (0, 0, 0, 0), shape='plain')] for _ in range(9)]
cover[6] = [fr(300, 110, (20, 100, 180), 'FISHING', size=40), fr(300, 110, (30, 130, 210), 'FISHING', size=40, delay=4)]
cover[6][0]['delay'] = 4
cover[8] = [fr(300, 110, (200, 120, 30), 'CATCH THEM\nALL!', size=28, delay=4), fr(300, 110, (230, 150, 40), 'CATCH THEM\nALL!', size=28, delay=4)]
write_actor('UI_fengmian', cover)
write_actor('UI_loading', [[fr(200, 60, (20, 40, 80), 'LOADING', size=22)], [fr(300, 16, (60, 200, 90), shape='plain')],
                           [fr(24, 24, c, shape='ellipse', delay=3) for c in ((250, 250, 250), (180, 180, 180), (110, 110, 110), (180, 180, 180))]])

# --- the game's pictures ---
write_actor('jinbi', [[fr(18, 18, c, '$', size=11, shape='ellipse', delay=2) for c in ((250, 210, 30), (255, 240, 120))]])
write_actor('level_up', [[fr(200, 50, (250, 190, 30), 'LEVEL UP!', size=28)]])
shuzi = [[fr(8, 8, (0, 0, 0, 0), shape='plain')] for _ in range(8)]
shuzi[6] = [fr(14, 20, (0, 0, 0, 0), str(d), size=17, shape='plain', textcolor=(255, 230, 60, 255)) for d in range(10)]
shuzi[7] = [fr(14, 20, (0, 0, 0, 0), '+', size=17, shape='plain', textcolor=(255, 230, 60, 255))]
write_actor('shuzi', shuzi)
kinds = (('', (240, 240, 240)), ('_air', (150, 220, 255)), ('_ice', (120, 200, 240)), ('_light', (255, 240, 90)))
for suffix, color in kinds:
    write_actor('wang' + suffix, [[fr(40 + 8 * l, 40 + 8 * l, color, shape='ring')] for l in range(7)])
    write_actor('zidan' + suffix, [[fr(8 + l, 14 + 2 * l, color, shape='ellipse')] for l in range(7)])
for c, name in enumerate(('one', 'two', 'three', 'four')):
    color = ((40, 150, 200), (40, 180, 100), (200, 120, 40), (180, 60, 200))[c]
    write_actor(name + '_huopao', [[fr(30 + 2 * l, 50 + 2 * l, color, str(l + 1), size=12)] for l in range(7)])
write_actor('jiguang_huopao', [[fr(44, 60, (250, 60, 60), 'LASER', size=9)]])
write_actor('texiao', [[fr(40, 300, c, shape='plain', delay=2) for c in ((255, 80, 80, 200), (255, 200, 80, 220), (255, 255, 200, 240))]])
write_actor('shuibo', [[fr(480, 320, (150, 210, 255, 70), 'WAVE', size=60, shape='plain', delay=3)]])
write_actor('shuipao', [[fr(16, 16, (200, 240, 255, 150), shape='ring', delay=4), fr(20, 20, (200, 240, 255, 120), shape='ring', delay=4)]])
for i in range(23):
    hue = (i * 67) % 360
    import colorsys
    r, g, b = colorsys.hsv_to_rgb(hue / 360.0, 0.75, 0.95)
    color = (int(r * 255), int(g * 255), int(b * 255))
    w = 30 + (i * 4) % 60 + (40 if i in (20, 21, 22) else 0)
    h = max(16, w // 2)
    shape = 'fishup' if i + 1 in (4, 8, 10) else 'fish'
    if shape == 'fishup':
        w, h = h, w
    swim = [fr(w, h, color, str(i + 1), size=10, shape=shape, delay=3), fr(w, h, tuple(min(255, v + 30) for v in color), str(i + 1), size=10, shape=shape, delay=3)]
    die = [fr(w, h, (230, 230, 230), str(i + 1), size=10, shape=shape, delay=2), fr(w, h, (160, 160, 160), str(i + 1), size=10, shape=shape, delay=2),
           fr(w, h, (90, 90, 90), str(i + 1), size=10, shape=shape, delay=2)]
    if shape == 'fish':
        # drawn turned by 180 degrees, so the picture faces left
        swim = [dict(f, mirror=1) for f in swim]
        die = [dict(f, mirror=1) for f in die]
    write_actor('fish%03d' % (i + 1), [swim, die])
print('ok')
