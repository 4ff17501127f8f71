#!/usr/bin/python3
"""Makes the placeholder assets under src/main/assets (see shared/assets.md).

Run from anywhere: /usr/bin/python3 tools/make_assets.py
Needs python3-pil, oggenc and lame. Every picture is one plain shape in its own colour,
with a word on it where a player must tell things apart; every sound is a short silence.
Sound paths are read from SoundManager.java, so each path the code loads gets a file.
"""
import colorsys, os, random, re, shutil, struct, subprocess, tempfile, wave
from PIL import Image, ImageDraw, ImageFont

HERE = os.path.dirname(os.path.abspath(__file__))
REPO = os.path.dirname(HERE)
OUT = os.path.join(REPO, 'src/main/assets')
SRC = os.path.join(REPO, 'src/main/java/com/belviren/coinjunior')
TTF = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
_fonts = {}


def font(size):
    if size not in _fonts:
        _fonts[size] = ImageFont.truetype(TTF, size)
    return _fonts[size]


def rgba(c):
    c = c.lstrip('#')
    return tuple(int(c[i:i + 2], 16) for i in range(0, len(c), 2)) + ((255,) if len(c) == 6 else ())


def shade(c, f):  # f < 1 darker, f > 1 lighter
    r, g, b, a = rgba(c)
    return '%02x%02x%02x' % tuple(min(255, int(v * f if f < 1 else v + (255 - v) * (f - 1))) for v in (r, g, b))


def hue(i, s=0.55, v=0.92):  # well-spread colours by golden-ratio steps
    return '%02x%02x%02x' % tuple(int(x * 255) for x in colorsys.hsv_to_rgb((i * 0.618034) % 1, s, v))


def shape(w, h, kind, col, text='', tc=None):
    """kind: r rect, o rounded rect, c circle, C circle with border, B rounded box with border,
    f border only, u/d triangle up/down, s star, x text only (col = text colour)."""
    im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(im)
    fill, box, bw = rgba(col), (0, 0, w - 1, h - 1), max(2, min(w, h) // 14)
    edge = rgba(shade(col, 0.55))
    rad = max(2, min(w, h) // 6)
    if kind == 'r': d.rectangle(box, fill=fill)
    elif kind == 'o': d.rounded_rectangle(box, rad, fill=fill)
    elif kind == 'c': d.ellipse(box, fill=fill)
    elif kind == 'C': d.ellipse(box, fill=fill, outline=edge, width=bw)
    elif kind == 'B': d.rounded_rectangle(box, rad, fill=fill, outline=edge, width=bw)
    elif kind == 'f': d.rounded_rectangle(box, rad, outline=fill, width=max(2, min(w, h) // 50))
    elif kind == 'u': d.polygon([(w / 2, 0), (w - 1, h - 1), (0, h - 1)], fill=fill)
    elif kind == 'd': d.polygon([(0, 0), (w - 1, 0), (w / 2, h - 1)], fill=fill)
    elif kind == 's':
        import math
        pts = [(w / 2 + (w / 2 if i % 2 == 0 else w / 5) * math.sin(i * math.pi / 5),
                h / 2 - (h / 2 if i % 2 == 0 else h / 5) * math.cos(i * math.pi / 5)) for i in range(10)]
        d.polygon(pts, fill=fill)
    if text:
        text = text.replace('|', '\n')
        if kind == 'x': tc = col
        if tc is None:
            r, g, b = fill[:3]
            tc = '222222' if (0.3 * r + 0.59 * g + 0.11 * b) > 150 else 'ffffff'
        inner = 0.92 if kind in 'rx' else 0.7 if kind in 'cCsud' else 0.84
        size = max(8, int(h * 0.8))
        while size > 8:
            l, t, rr, bb = d.multiline_textbbox((0, 0), text, font=font(size), align='center')
            if rr - l <= w * inner and bb - t <= h * inner: break
            size -= 1
        d.multiline_text((w / 2, h / 2), text, font=font(size), fill=rgba(tc), anchor='mm', align='center')
    return im


def save(rel, im):
    p = os.path.join(OUT, rel)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    if rel.endswith('.jpg'):
        bg = Image.new('RGB', im.size, (255, 255, 255))
        bg.paste(im, mask=im.split()[3])
        bg.save(p, quality=85)
    else:
        im.save(p, optimize=True)
    made.append(rel)


def spec(lines):
    """One 'name w h kind colour [text]' per line."""
    for ln in lines.strip().splitlines():
        p = ln.split(None, 5)
        yield p[0], shape(int(p[1]), int(p[2]), p[3], p[4], p[5] if len(p) > 5 else '')


# ---------------------------------------------------------------- direct textures
DIRECT = '''
buy_tinified/banner_1.png 740 60 o 3b7dd8
buy_tinified/banner_2.png 740 60 o 2e9e6a
buy_tinified/banner_3.png 740 60 o c8642a
buy_tinified/banner_4.png 740 60 o 8a4fc2
buy_tinified/banner_5.png 740 60 o c23f6b
buy_tinified/banner_6.png 740 60 o 20838f
buy_tinified/bg_buy.png 800 640 o fff3d6
buy_tinified/bg_buy_banner.png 460 90 o d9541e
buy_tinified/bg_buy_vien.png 820 660 f e0a020
buy_tinified/bg_happy.png 300 100 c ffd84a HAPPY!
buy_tinified/btn_buy.png 64 48 o 2fae3c
buy_tinified/btn_close.png 60 60 c d93030 X
buy_tinified/icon_banner.png 60 60 c ffd84a $
buy_tinified/icon_course.png 50 50 c 4a90e2 C
buy_tinified/icon_gameplay.png 50 50 c e5508f G
buy_tinified/icon_happy.png 50 50 c f5a623 :)
buy_tinified/icon_lesson.png 50 50 c 2fae3c L
buy_tinified/icon_open.png 50 50 c 8a4fc2 ALL
buy_tinified/icon_remove_ads.png 50 50 c d93030 AD
coin_tinified/1cent.png 200 200 o b87333 1¢
coin_tinified/5cents.png 200 200 o 7f8a93 5¢
coin_tinified/10cents.png 200 200 o 4f78a8 10¢
coin_tinified/25cents.png 200 200 o 7d5fb0 25¢
coin_tinified/name_penny.png 200 200 o e8a77a PENNY
coin_tinified/name_nickel.png 200 200 o c5ccd2 NICKEL
coin_tinified/name_dime.png 200 200 o a9c6e8 DIME
coin_tinified/name_quarter.png 200 200 o c9b6ea QUARTER
course_info_tinified/bg_course.jpg 1280 66 r 1f5f9e
course_info_tinified/bg_lesson.png 1280 64 r 2f7fbf
course_info_tinified/bg_title.png 1280 90 r 153f6b
course_info_tinified/btn_back.png 70 70 c f08c1a BACK
course_info_tinified/btn_play.png 60 60 c 2fae3c PLAY
course_info_tinified/btn_sticker.png 100 100 o e5508f STICKERS
course_info_tinified/icon_course.png 90 90 o 4a90e2 COURSES
course_info_tinified/icon_learning.png 48 48 c f5a623 >
course_info_tinified/icon_learning_lock.png 60 60 c 555555 LOCK
course_info_tinified/icon_learnning_done.png 48 48 c 2fae3c ✓
course_info_tinified/icon_learnning_nor.png 48 48 c c8c8c8
course_info_tinified/icon_lesson_game.png 48 48 o e5508f GAME
course_info_tinified/icon_lesson_practice.png 48 48 o f5a623 TRY
course_info_tinified/icon_lesson_study.png 48 48 o 4a90e2 LEARN
course_menu_tinified/arrow.png 30 30 d ffffff
course_menu_tinified/bg_course_board.png 400 90 o 1f5f9e
course_menu_tinified/bg_course_home.png 400 90 o 1f5f9e
course_menu_tinified/bg_course_popup.png 480 560 o 2a4f7a
course_menu_tinified/hline.png 300 2 r ffffff
course_menu_tinified/vline.png 2 50 r ffffff
course_menu_tinified/learning.png 32 32 c f5a623 >
course_menu_tinified/learning_lock.png 32 32 c 555555 L
course_menu_tinified/learnning_done.png 32 32 c 2fae3c ✓
course_menu_tinified/learnning_nor.png 32 32 c c8c8c8
home/bg_home.jpg 1280 960 r 8fd3f5
images/backup/btn_refresh.png 80 80 c 8a4fc2 AGAIN
images/backup/fireworks-pink.png 256 256 s ff6fb5
images/backup/minus1.png 80 80 c d93030 -1
images/backup/minus5.png 80 80 c b02020 -5
images/backup/plus1.png 80 80 c 2fae3c +1
images/backup/plus5.png 80 80 c 1f8a2c +5
images/equal.png 60 40 x 1f5f9e =
images/got_it.png 240 90 o 2fae3c GOT IT
images/input2.png 64 64 B ffffff
images/input2_grey.png 64 64 B cccccc
items_tinified/cent.png 64 64 x 2b2b2b ¢
items_tinified/fire_mix.png 400 400 s ffb02e
items_tinified/firework1.png 256 256 s ff4f6d
items_tinified/firework2.png 256 256 s 4fc3ff
items_tinified/snow_4.png 64 64 c ffffff
items_tinified/snow_6.png 64 64 c e3f4ff
items_tinified/snow_7.png 64 64 c cfe8ff
items_tinified/snow_9.png 64 64 c f0e6ff
loading/eye1.png 100 100 C ffffff
loading/eye2.png 35 35 c 222222
loading/eye_close.png 100 30 o c98b5a
loading/loading_empty.png 600 40 o 9aa4ad
loading/loading_full.png 600 40 o 36c24a
other_tinified/2.png 200 150 o f5a623 2
other_tinified/4.png 200 150 o 4a90e2 4
other_tinified/5.png 200 150 o 2fae3c 5
other_tinified/10.png 200 150 o 8a4fc2 10
other_tinified/bg_black_70.png 32 32 r 000000b3
other_tinified/one_dollar_bill_obverse.jpg 470 200 r 6b9e6b $1|ONE DOLLAR
rate_share/bg_rate.png 420 300 o fff3d6
rate_share/btn_buynow.png 200 90 o e5508f BUY NOW
rate_share/btn_rate.png 100 100 c f5a623 RATE
rate_share/rate_app.png 320 80 o 2fae3c RATE APP
rate_share/share_friend.png 320 80 o 4a90e2 SHARE
scr_giaithich_tinified/bg_giaithich.jpg 1280 960 r cfe9d9
scr_giaithich_tinified/btn_scroll_down.png 60 60 c 4a90e2 ▼
scr_giaithich_tinified/khung_giaithich.png 200 200 B fffdf0
scr_giaithich_tinified/music_on.png 80 80 c 2fae3c MUSIC|ON
scr_giaithich_tinified/music_off.png 80 80 c 9e9e9e MUSIC|OFF
scr_giaithich_tinified/preview.png 120 120 c f5a623 LOOK
scr_giaithich_tinified/solve.png 120 120 c 8a4fc2 SOLVE
sticker/btn_close.png 80 80 c d93030 X
sticker/khung.png 300 400 B fff3d6
sticker/farm_tinified/bg_sticker_farm.png 1280 960 r a8d98a
sticker/forest_tinified/bg_sticker_animal.jpg 1280 960 r 6fae6f
sticker/spin_get_sticker/btn_spin.png 130 130 c d93030 SPIN
sticker/spin_get_sticker/direction.png 40 60 u 333333
sticker/spin_get_sticker/spin.png 440 440 C fff0b3
sticker/spin_get_sticker/spin_shadow.png 460 120 c 00000055
sticker/sticker_board/bg_sticker.jpg 1280 960 r 9fd8f0
sticker/sticker_board/choice.png 40 40 c 2fae3c ✓
sticker/sticker_board/choice_normal.png 70 70 C ffffff
sticker/sticker_board/completed.png 200 60 o 2fae3c COMPLETED
sticker/sticker_board/playing.png 200 60 o f5a623 PLAYING
sticker/sticker_board/grass.png 1280 150 r 5cb85c
sticker/sticker_board/item_farm.png 300 300 o f2c14e FARM
sticker/sticker_board/item_forest.png 300 300 o 3f8f4f FOREST
sticker/sticker_board/item_lock.png 300 300 o 8a8a8a LOCKED
sticker/sticker_board/my_stickers.png 400 90 o e5508f MY STICKERS
promotion/promotion1.jpg 1024 500 r f2c14e COIN JUNIOR
'''
# Side1 shows the value, Side2 (darker) the name.
COINS = [('Penny', 'b87333', '1¢', 'PENNY'), ('Nickel', '8f9aa3', '5¢', 'NICKEL'), ('Dime', '7fa3cc', '10¢', 'DIME'),
         ('Quarter', '9c86c4', '25¢', 'QUARTER'), ('Half_Dollar', 'c9c9b0', '50¢', 'HALF|DOLLAR'),
         ('One_Dollar', '7d7d7d', '$1', 'ONE|DOLLAR'), ('One_Dollar_Gold', 'd4af37', '$1', 'GOLD|DOLLAR')]

# ---------------------------------------------------------------- atlases
ATLAS = {
    'atlas/ui_atlas.atlas': '''
btn_show 120 120 c 4a90e2 SHOW
btn_hide 120 120 c 7f8c99 HIDE
btn_home 120 120 c f08c1a HOME
btn_next 120 120 c 2fae3c NEXT
btn_refresh 120 120 c 8a4fc2 AGAIN
btn_1_green_normal 240 90 o 2fae3c
btn_1_graybrown_pressed 240 90 o 8c7b6b
btn_2_green_normal 180 90 o 2fae3c
btn_2_graybrown_pressed 180 90 o 8c7b6b
so_bg_normal 90 90 o ffe9a8
so_bg_pressed 90 90 o d9a93a
eraser 90 90 o ff8a94 DEL
box_dungchung 64 64 B ffffff
frame_normal 64 64 B f4f8ff
frame_pressed 64 64 B ffe27a
box_xeday 120 120 B fdf1dc
box_green 96 96 B d8f5d0
scoll_bg 17 32 o dddddd
scoll 17 40 o 6f7c89
equal 60 40 x 1f5f9e =
cloud 360 200 c ffffff
label_number 64 64 C ffffff
loadingback 600 40 o 9aa4ad
loadingfore 600 40 o 36c24a
loadingover 600 40 o d93030
tron 96 64 C 1f6fb2
bg-correct 500 150 o 2fae3c CORRECT!
''' + ''.join('bg_alert_%s 400 100 o %s %s\n' % (w, hue(i), w.upper()) for i, w in enumerate(
        "awesome! brilliant! correct! excellent! fantastic! goodwork! greatjob! keepitup! terrific! "
        "that'sright! welldone! wonderful! yougotit!".split())),
    'atlas/scr_home.atlas': '''
btn_music 90 90 c 2fae3c MUSIC|ON
btn_music_off 90 90 c 9e9e9e MUSIC|OFF
coixay 150 200 u 8b5a2b
coixay_quat 300 300 s f7f7f7
coinJunior 600 200 o f2c14e COIN|JUNIOR
btn_play_column 110 200 r 8b5a2b
btn_play_bg 250 200 c f08c1a
btn_play 130 130 c 2fae3c PLAY
bg_la 420 300 c 3f9f3f
''',
    'atlas/common/COMMON.pack': '''
hand 120 150 u f1c27d
hand2 90 110 u f1c27d
prev 220 150 o 4a90e2 PREV
repeat 150 220 o f5a623 AGAIN
next 220 150 o 2fae3c NEXT
xe_day_mat_trong 480 180 o c9d1d8
xe_day_mat_ngoai 480 40 o d93030 CART
banh_xe_day 64 64 c 333333
''',
    'atlas/scr_play.atlas': '''
bg_1sky 256 256 r aee3ff
bg_2forest_far 1280 400 r 7fb8a0
bg_3forest_near 1280 300 r 4f9a5a
bg_10_grass 1280 150 r 6cc04a
bg_4_tree 200 300 c 2f7f3f
bg_4_tree_R 200 300 c 3a8f4a
bg_5mT 400 250 u 8a8fa8
bg_6BmT 400 250 u 6f7590
bg_7tree 200 300 c 4f9f2f
bg_8pinktree 200 300 c f59ac0
bg_8pinktree_B 200 300 c e67aa8
bg_9_greentree 200 300 c 2f9f6f
bg_9_greentree_R 200 300 c 3faf7f
''',
}


def pack_atlas(rel, regions):
    """regions: list of (name, index, image). Simple shelf packer, one page."""
    page_name = os.path.splitext(os.path.basename(rel))[0] + '.png'
    order = sorted(range(len(regions)), key=lambda i: -regions[i][2].size[1])
    best = None
    for limit in (512, 1024, 2048):  # the narrowest shelf layout with the smallest page wins
        x = y = shelf = wmax = 0
        pos = {}
        for i in order:
            w, h = regions[i][2].size
            if x + w > limit: x, y, shelf = 0, y + shelf + 2, 0
            pos[i] = (x, y)
            x, shelf, wmax = x + w + 2, max(shelf, h), max(wmax, x + w)
        W, H = 1 << (wmax - 1).bit_length(), 1 << (y + shelf - 1).bit_length()
        if wmax <= limit and H <= 2048 and (best is None or W * H < best[0] * best[1]):
            best = (W, H, pos)
    W, H, pos = best
    page = Image.new('RGBA', (W, H), (0, 0, 0, 0))
    text = '\n%s\nsize: %d,%d\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n' % (page_name, W, H)
    for i, (name, idx, im) in enumerate(regions):
        page.paste(im, pos[i])
        text += '%s\n  xy: %d, %d\n  size: %d, %d\n' % ((name,) + pos[i] + im.size)
        if idx >= 0: text += '  index: %d\n' % idx
    save(os.path.join(os.path.dirname(rel), page_name), page)
    write(rel, text)


def write(rel, text, mode='w'):
    p = os.path.join(OUT, rel)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, mode) as f: f.write(text)
    made.append(rel)


# ---------------------------------------------------------------- fonts
# name: (pixel size, fill, outline colour or None). Title fonts are drawn with fontColor null, so the
# glyph colour is what shows; giaithich and button are tinted by code, so they are white.
FONTS = {'font_title_xanh': (50, '2f8fff', '0b2a55'), 'font_title_xanhla': (50, '3cc43c', '0d3d12'),
         'font_title_hong': (50, 'ff6fb5', '5a1235'), 'font_title_tim': (50, 'a05cf0', '2e1052'),
         'font_title_vang': (50, 'ffd400', '5a3d00'), 'font_giaithich': (34, 'ffffff', None),
         'font_button': (38, 'ffffff', '1d3d12'), 'font_so_banphim': (48, '5a3415', None),
         'font_so': (62, 'f07a10', '4a2000')}


def make_font(name, size, fill, stroke_col):
    f, s = font(size), (3 if size >= 50 else 2) if stroke_col else 0
    asc, desc = f.getmetrics()
    chars = [chr(c) for c in range(32, 127)] + ['\u00a2']
    glyphs = {}  # ch -> (image cropped to its ink, xoffset, yoffset from the line top)
    for ch in chars:
        l, t, r, b = f.getbbox(ch, anchor='la', stroke_width=s)
        im = Image.new('RGBA', (r - l + 2, b - t + 2))
        ImageDraw.Draw(im).text((1 - l, 1 - t), ch, font=f, anchor='la', fill=rgba(fill), stroke_width=s,
                                stroke_fill=rgba(stroke_col) if stroke_col else None)
        box = im.getbbox()
        glyphs[ch] = (im.crop(box), l - 1 + box[0], t + s - 1 + box[1]) if box else (None, 0, 0)
    W = 256 if size < 45 else 512
    x = y = shelf = 0
    pos = {}
    for ch in chars:
        w, h = glyphs[ch][0].size if glyphs[ch][0] else (0, 0)
        if x + w > W: x, y, shelf = 0, y + shelf + 2, 0
        pos[ch] = (x, y, w, h)
        x, shelf = x + w + 2, max(shelf, h)
    H = 1 << (y + shelf).bit_length()
    page = Image.new('RGBA', (W, H), (0, 0, 0, 0))
    lines = ['info face="DejaVu Sans Bold" size=%d bold=1 padding=0,0,0,0 spacing=2,2' % size,
             'common lineHeight=%d base=%d scaleW=%d scaleH=%d pages=1 packed=0' % (asc + desc + 2 * s, asc + s, W, H),
             'page id=0 file="%s.png"' % name, 'chars count=%d' % len(chars)]
    for ch in chars:
        im, xo, yo = glyphs[ch]
        px, py, w, h = pos[ch]
        if im: page.paste(im, (px, py))
        lines.append('char id=%d x=%d y=%d width=%d height=%d xoffset=%d yoffset=%d xadvance=%d' % (
            ord(ch), px, py, w, h, xo, yo, round(f.getlength(ch)) + s))
    save('font/%s.png' % name, page)
    write('font/%s.fnt' % name, '\n'.join(lines) + '\n')


# ---------------------------------------------------------------- sounds
def sound_paths():
    """Every audio key in SoundManager.java: literal paths, or `pre` + file name."""
    pre, out = '', []
    for line in open(os.path.join(SRC, 'common/SoundManager.java')):
        m = re.search(r'String pre = "([^"]*)"', line)
        if m: pre = m.group(1); continue
        for s in re.findall(r'"([\w/.]+\.(?:ogg|mp3|wav))"', line):
            s = s if '/' in s else pre + s
            if s not in out: out.append(s)
    return out


def make_sounds(paths):
    tmp = tempfile.mkdtemp()
    wav = os.path.join(tmp, 's.wav')
    # 0.2 s, 22050 Hz mono 16 bit, of +-1 LSB dither (-90 dB): libGDX's Ogg decoder yields no samples
    # at all from an ogg made of pure digital zeros.
    rnd = random.Random(1)
    with wave.open(wav, 'wb') as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(22050)
        w.writeframes(b''.join(struct.pack('<h', rnd.randint(-1, 1)) for _ in range(4410)))
    subprocess.run(['oggenc', '-Q', '-q', '0', '-s', '1', '-o', os.path.join(tmp, 's.ogg'), wav], check=True)
    subprocess.run(['lame', '--quiet', '-b', '32', wav, os.path.join(tmp, 's.mp3')], check=True)
    for p in paths:
        os.makedirs(os.path.dirname(os.path.join(OUT, p)), exist_ok=True)
        shutil.copy(os.path.join(tmp, 's' + os.path.splitext(p)[1]), os.path.join(OUT, p))
        made.append(p)
    shutil.rmtree(tmp)


# ---------------------------------------------------------------- data files
ITEM_NAMES = {'noodles': 'bowl of noodles', 'sweets': 'bag of sweets', 'rubik': "rubik's cube"}
# Stickers beyond the 18 farm / 19 forest animal sounds reuse a sound: name -> sound.
EXTRA = {'farm': [('piglet', 'pig'), ('chick', 'hen'), ('puppy', 'dog')],
         'forest': [('baby_elephant', 'elephant')]}


def make_items(sounds):
    n = 0
    for group, txt in (('fruits', 'fruit'), ('foods', 'food'), ('goods', 'good'), ('toys', 'toy')):
        lines = []
        for key in sorted(s for s in sounds if s.startswith('audio/sounds/items/%s/' % group)):
            base = re.sub(r'^an?_', '', os.path.basename(key)[:-4])
            name = ITEM_NAMES.get(base, base.replace('_', ' '))
            save('items_tinified/%s.png' % base, shape(256, 256, 'oc'[n % 2], hue(n, 0.6, 0.95), name.upper().replace(' ', '|')))
            lines.append('%s.png:%s:%s' % (base, name, key))
            n += 1
        write('items_tinified/items_%s.txt' % txt, '\n'.join(lines) + '\n')


def make_stickers(sounds, subject, count, start):
    folder = 'sticker/%s_tinified/' % subject
    names = [(os.path.basename(s)[:-4],) * 2 for s in sounds if s.startswith(folder + 'sound/')]
    names += EXTRA[subject]
    assert len(names) == count, (subject, len(names))
    # The background (1280x960) is centred, so on a 16:9 screen only y 120..840 of it shows, and on
    # 19.5:9 only y 184..775. The gift frame covers the right ~200 px. Stickers are 110x110 in
    # a 7-column grid inside x 40..1050, y 200..750.
    lines = []
    for i, (img, snd) in enumerate(names):
        col = hue(start + i, 0.6, 0.95)
        label = re.sub(r'\d+$', '', img).replace('_', '|').upper()
        save(folder + img + '.png', shape(110, 110, 'oc'[i % 2], col, label))
        off = Image.new('RGBA', (110, 110))
        ImageDraw.Draw(off).rounded_rectangle((0, 0, 109, 109), 55 if i % 2 else 18,  # grey silhouette
                                              fill=(150, 150, 150, 110), outline=(90, 90, 90, 255), width=4)
        save(folder + img + '_off.png', off)
        lines.append('%s.png:%s_off.png:%d:%d:sound/%s.ogg' % (img, img, 40 + 150 * (i % 7), 200 + 220 * (i // 7), snd))
    write('sticker/sticker_%s.txt' % subject, '\n'.join(lines) + '\n')


# ---------------------------------------------------------------- main
made = []


def main():
    for rel, im in spec(DIRECT):
        save(rel, im)
    for i in range(1, 15):  # sparkles, 14 colours
        save('items_tinified/star_%d.png' % i, shape(64, 64, 's', hue(i, 0.7, 1.0)))
    for cents, col in (('1', 'b87333'), ('5', '7f8a93'), ('10', '4f78a8'), ('25', '7d5fb0')):
        for state, f, word in ((1, 0.75, 'CLOSED'), (2, 1.0, 'OPEN'), (3, 1.35, 'FULL')):
            save('items_tinified/ruong_tien_%scent_%d.png' % (cents, state),
                 shape(210, 180, 'B', shade(col, f), '%s¢|%s' % (cents, word)))
    for rel, body in ATLAS.items():
        pack_atlas(rel, [(n, -1, im) for n, im in spec(body)])
    coins = []
    for name, col, value, label in COINS:
        coins.append((name + '_Side1', -1, shape(256, 256, 'C', col, value)))
        coins.append((name + '_Side2', -1, shape(256, 256, 'C', shade(col, 0.6), label)))
    pack_atlas('atlas/coin.atlas', coins)
    bear = []
    for anim, n, col, word in (('gau_dung', 5, '9b6b43', 'BEAR'), ('gau_chao', 4, 'b5834f', 'HI!'),
                               ('gau_nhay', 4, 'c0703a', 'YAY!'), ('gau_di_lai', 3, '7d5534', 'WALK'),
                               ('gau_buon', 4, '8c8077', 'OH NO')):
        for i in range(1, n + 1):  # frames differ a little in shade so the animation shows
            bear.append((anim, i, shape(140, 240, 'o', shade(col, 0.85 + 0.08 * i), word)))
    pack_atlas('atlas/bear/BEAR.pack', bear)
    pigs = [(n, i, shape(200, 180, 'c', shade(c, 1.0 if i == 1 else 0.85)))
            for n, c in (('lon_xanh', '4aa3f0'), ('lon_hong', 'ff8fc0'), ('lon_vang', 'ffd040')) for i in (1, 2)]
    pack_atlas('atlas/treasure_chest/TREASURE_CHEST.pack', pigs)
    for name, (size, fill, stroke) in FONTS.items():
        make_font(name, size, fill, stroke)
    os.makedirs(os.path.join(OUT, 'font'), exist_ok=True)
    shutil.copy(TTF, os.path.join(OUT, 'font/TAHOMABD.TTF'))
    made.append('font/TAHOMABD.TTF')
    sounds = sound_paths()
    make_sounds(sounds)
    make_items(sounds)
    make_stickers(sounds, 'farm', 21, 0)
    make_stickers(sounds, 'forest', 20, 30)
    print('%d files under %s' % (len(set(made)), OUT))


if __name__ == '__main__':
    main()
