#!/usr/bin/python3
import json, math, struct, sys, wave, random
RAW = sys.argv[1] + '/src/main/res/raw/'
random.seed(7)
popups = ['dayreward', 'exit', 'gamepause', 'giftbox', 'goldgetbox', 'gunbox', 'help', 'islandunclockbox',
          'levelneedbox', 'moreneedbox', 'notenoughbox', 'pause']
groups = [('loading', ['UI_loading']), ('splash', ['ui']), ('main', ['ui', 'UI_fengmian']), ('select', ['ui'])] + [(p, ['ui']) for p in popups]
actors = sorted({a for _, m in groups for a in m})
with open(RAW + 'animinfo.txt', 'w') as f:
    f.write('\n'.join('%s:%s:%d' % (g, ','.join(m), len(m)) for g, m in groups))
    f.write('\n\n' + '\n'.join('%s:1' % a for a in actors) + '\n')
with open(RAW + 'langcodes.txt', 'w') as f:
    f.write('en\nzh\n')
names = ['butterflyfish', 'allensbream', 'clownfish', 'lanternfish', 'angelfish', 'pufferfish', 'tuna', 'seaturtle',
         'lionfish', 'octopus', 'swordfish', 'stingray', 'grouper', 'barracuda', 'marlin', 'mantaray', 'hammerhead',
         'sunfish', 'dolphin', 'whaleshark', 'shark', 'goldshark', 'killerwhale']
fish = []
for i, n in enumerate(names):
    fid = i + 1
    fish.append(dict(id=fid, name=n, maxRR=0.06, minRR=0.01, defenceOdds=round(0.3 + fid * 0.025, 3),
                     power=fid + (10 if fid > 18 else 0), speed=3 if fid < 8 else (2 if fid < 19 else 1),
                     price=[1, 2, 2, 3, 3, 4, 5, 6, 8, 10, 12, 15, 18, 20, 25, 30, 40, 50, 60, 70, 80, 100, 120][i],
                     maxNum=6 if fid in (1, 2, 3, 5) else 1))
json.dump(fish, open(RAW + 'fish.json', 'w'), indent=1)
maps = []
for m in range(19):
    items = []
    for q in range(1 + m % 3):
        left = (m + q) % 2 == 0
        item = dict(id=q, interval=4 + (m + q) % 5, max=6 + m % 4, x=-20 if left else 320, y=40 + 50 * q + (m * 7) % 40,
                    speed=2 + m % 3, angle=0 if left else 180, fishIds=[1 + (m + k) % 12 for k in range(3)])
        if m % 4 == 3 and q == 0:
            item['angleCircle'] = {'def': [20, 360], 'int': [0, 6]}
        items.append(item)
    maps.append(dict(id=m, queue=items))
json.dump(maps, open(RAW + 'fishmaps.json', 'w'), indent=1)
missile = [dict(id=k, info=[dict(speed=10 + l, range=40 + 8 * l, coin=l + 1, power=15 + 4 * l + 3 * k) for l in range(7)]) for k in range(4)]
json.dump(missile, open(RAW + 'missile.json', 'w'), indent=1)
with open(RAW + 'scene.json', 'w') as f:
    f.write('[]\n')
def tone(name, notes, dur):
    w = wave.open(RAW + name + '.wav', 'wb')
    w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000)
    data = bytearray()
    for freq in notes:
        n = int(8000 * dur)
        for t in range(n):
            env = min(1.0, (n - t) / 400.0)
            data.append(int(128 + 60 * env * math.sin(2 * math.pi * freq * t / 8000)))
    w.writeframes(bytes(data)); w.close()
tone('background_01', [262, 330, 392, 330], 0.4)
tone('background_02', [392, 440, 494, 440], 0.4)
tone('background_03', [330, 392, 262, 392], 0.4)
tone('button_click', [880], 0.05)
tone('dropcoin', [1200, 1600], 0.05)
tone('flood', [120, 100, 80], 0.2)
tone('laser_charge', [300, 400, 500, 600], 0.08)
tone('laser_shoot', [1500, 1000, 600], 0.08)
tone('levelup', [523, 659, 784, 1046], 0.12)
tone('unlock', [660, 990], 0.1)
print('ok')
