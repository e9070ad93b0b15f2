#!/usr/bin/env python3
"""Writes plain placeholder art for the game: one solid shape per image, no drawn art.

Reads stubs/art.txt and writes each file it names under src/main/assets/res/ (the client reads
assets/res/<url> first; see core/resource/ResourceManager.openStream).

art.txt, one entry a line ('#' starts a comment line):
    <url> <W>x<H> #RRGGBB [frame|digits] ["WORD"]
  - a plain PNG of one solid colour (Tools.createBinImage takes a full PNG as a .gnp);
  - "frame": a hollow border of that colour with a transparent inside, for images the code draws
    over other things (quality frames, selection boxes), so what is under them stays visible;
  - "digits": a strip of 12 equal cells holding 0-9, + and -, for the number strips that
    Tools.drawNumber cuts glyph by glyph (glyph n at x = n * W/12);
  - "WORD": a short ASCII label for a button that has no label of its own; it is set in a 5x7
    block font, white on dark colours and black on light ones.
    <url> silence
  - a short silent Ogg Vorbis file. One is made with Debian's vorbis-tools and copied under each
    name:  head -c 4410 /dev/zero | oggenc -Q -r -B 16 -C 1 -R 22050 -q 0 -s 1 -o out.ogg -
    (apt-get install vorbis-tools). Without oggenc, existing .ogg files are kept.

Run from anywhere:  python3 stubs/make_art.py   (Python 3 standard library only)
"""
import os
import shlex
import shutil
import struct
import subprocess
import sys
import tempfile
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
LIST = os.path.join(HERE, "art.txt")
OUT = os.path.join(HERE, "..", "src", "main", "assets", "res")

# 5x7 block font, one string per row, '#' = ink.
FONT = {
    "A": (".###.", "#...#", "#...#", "#####", "#...#", "#...#", "#...#"),
    "B": ("####.", "#...#", "#...#", "####.", "#...#", "#...#", "####."),
    "C": (".###.", "#...#", "#....", "#....", "#....", "#...#", ".###."),
    "D": ("####.", "#...#", "#...#", "#...#", "#...#", "#...#", "####."),
    "E": ("#####", "#....", "#....", "####.", "#....", "#....", "#####"),
    "F": ("#####", "#....", "#....", "####.", "#....", "#....", "#...."),
    "G": (".###.", "#...#", "#....", "#.###", "#...#", "#...#", ".####"),
    "H": ("#...#", "#...#", "#...#", "#####", "#...#", "#...#", "#...#"),
    "I": (".###.", "..#..", "..#..", "..#..", "..#..", "..#..", ".###."),
    "J": ("..###", "...#.", "...#.", "...#.", "...#.", "#..#.", ".##.."),
    "K": ("#...#", "#..#.", "#.#..", "##...", "#.#..", "#..#.", "#...#"),
    "L": ("#....", "#....", "#....", "#....", "#....", "#....", "#####"),
    "M": ("#...#", "##.##", "#.#.#", "#.#.#", "#...#", "#...#", "#...#"),
    "N": ("#...#", "#...#", "##..#", "#.#.#", "#..##", "#...#", "#...#"),
    "O": (".###.", "#...#", "#...#", "#...#", "#...#", "#...#", ".###."),
    "P": ("####.", "#...#", "#...#", "####.", "#....", "#....", "#...."),
    "Q": (".###.", "#...#", "#...#", "#...#", "#.#.#", "#..#.", ".##.#"),
    "R": ("####.", "#...#", "#...#", "####.", "#.#..", "#..#.", "#...#"),
    "S": (".####", "#....", "#....", ".###.", "....#", "....#", "####."),
    "T": ("#####", "..#..", "..#..", "..#..", "..#..", "..#..", "..#.."),
    "U": ("#...#", "#...#", "#...#", "#...#", "#...#", "#...#", ".###."),
    "V": ("#...#", "#...#", "#...#", "#...#", "#...#", ".#.#.", "..#.."),
    "W": ("#...#", "#...#", "#...#", "#.#.#", "#.#.#", "#.#.#", ".#.#."),
    "X": ("#...#", "#...#", ".#.#.", "..#..", ".#.#.", "#...#", "#...#"),
    "Y": ("#...#", "#...#", ".#.#.", "..#..", "..#..", "..#..", "..#.."),
    "Z": ("#####", "....#", "...#.", "..#..", ".#...", "#....", "#####"),
    "0": (".###.", "#...#", "#..##", "#.#.#", "##..#", "#...#", ".###."),
    "1": ("..#..", ".##..", "..#..", "..#..", "..#..", "..#..", ".###."),
    "2": (".###.", "#...#", "....#", "...#.", "..#..", ".#...", "#####"),
    "3": ("#####", "...#.", "..#..", "...#.", "....#", "#...#", ".###."),
    "4": ("...#.", "..##.", ".#.#.", "#..#.", "#####", "...#.", "...#."),
    "5": ("#####", "#....", "####.", "....#", "....#", "#...#", ".###."),
    "6": ("..##.", ".#...", "#....", "####.", "#...#", "#...#", ".###."),
    "7": ("#####", "....#", "...#.", "..#..", ".#...", ".#...", ".#..."),
    "8": (".###.", "#...#", "#...#", ".###.", "#...#", "#...#", ".###."),
    "9": (".###.", "#...#", "#...#", ".####", "....#", "...#.", ".##.."),
    "<": ("...#.", "..#..", ".#...", "#....", ".#...", "..#..", "...#."),
    ">": (".#...", "..#..", "...#.", "....#", "...#.", "..#..", ".#..."),
    "+": (".....", "..#..", "..#..", "#####", "..#..", "..#..", "....."),
    "-": (".....", ".....", ".....", "#####", ".....", ".....", "....."),
    "!": ("..#..", "..#..", "..#..", "..#..", "..#..", ".....", "..#.."),
    " ": (".....",) * 7,
}


def png_bytes(w, h, pixels, alpha):
    """pixels: list of rows, each a list of (r, g, b) or (r, g, b, a) tuples."""
    raw = bytearray()
    for row in pixels:
        raw.append(0)
        for p in row:
            raw.extend(p)

    def chunk(kind, data):
        body = kind + data
        return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xFFFFFFFF)

    ihdr = struct.pack(">IIBBBBB", w, h, 8, 6 if alpha else 2, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", ihdr)
            + chunk(b"IDAT", zlib.compress(bytes(raw), 9)) + chunk(b"IEND", b""))


def ink_for(rgb):
    lum = (0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2]) / 255.0
    return (16, 16, 16) if lum > 0.55 else (255, 255, 255)


def put_text(pixels, x0, y0, w, h, text, ink):
    """Centres text in the box (x0, y0, w, h) at the largest whole scale that fits."""
    n = len(text)
    scale = min((w - 2) // (6 * n - 1), (h - 2) // 7, 4)
    if scale < 1:
        raise ValueError("word %r does not fit in %dx%d" % (text, w, h))
    tw, th = (6 * n - 1) * scale, 7 * scale
    ox, oy = x0 + (w - tw) // 2, y0 + (h - th) // 2
    for i, ch in enumerate(text):
        glyph = FONT[ch]
        for gy, line in enumerate(glyph):
            for gx, cell in enumerate(line):
                if cell != "#":
                    continue
                for dy in range(scale):
                    for dx in range(scale):
                        pixels[oy + gy * scale + dy][ox + (i * 6 + gx) * scale + dx] = ink


def make_image(w, h, rgb, style, word):
    if style == "frame":
        t = max(2, min(w, h) // 12)
        clear = (0, 0, 0, 0)
        solid = rgb + (255,)
        pixels = [[solid if (x < t or y < t or x >= w - t or y >= h - t) else clear
                   for x in range(w)] for y in range(h)]
        return png_bytes(w, h, pixels, True)
    pixels = [[rgb] * w for _ in range(h)]
    ink = ink_for(rgb)
    if style == "digits":
        cell = w // 12
        for i, ch in enumerate("0123456789+-"):
            put_text(pixels, i * cell, 0, cell, h, ch, ink)
    if word:
        put_text(pixels, 0, 0, w, h, word, ink)
    return png_bytes(w, h, pixels, False)


def make_silence():
    """One short silent Ogg Vorbis file, or None when oggenc is not installed."""
    if shutil.which("oggenc") is None:
        return None
    fd, path = tempfile.mkstemp(suffix=".ogg")
    os.close(fd)
    subprocess.run(["oggenc", "-Q", "-r", "-B", "16", "-C", "1", "-R", "22050", "-q", "0",
                    "-s", "1", "-o", path, "-"], input=bytes(4410), check=True)
    with open(path, "rb") as f:
        data = f.read()
    os.remove(path)
    return data


def main():
    silence = None
    count = 0
    with open(LIST, encoding="utf-8") as f:
        lines = f.readlines()
    for num, line in enumerate(lines, 1):
        line = line.strip()
        if not line or line.startswith("#"):
            continue
        parts = shlex.split(line)
        url = parts[0]
        target = os.path.normpath(os.path.join(OUT, url.lstrip("/")))
        os.makedirs(os.path.dirname(target), exist_ok=True)
        if parts[1] == "silence":
            if silence is None:
                silence = make_silence()
            if silence is None:
                if not os.path.exists(target):
                    sys.exit("art.txt:%d: oggenc is needed to make %s" % (num, url))
                continue
            data = silence
        else:
            w, h = (int(v) for v in parts[1].lower().split("x"))
            colour = parts[2].lstrip("#")
            rgb = (int(colour[0:2], 16), int(colour[2:4], 16), int(colour[4:6], 16))
            style, word = None, None
            for extra in parts[3:]:
                if extra in ("frame", "digits"):
                    style = extra
                else:
                    word = extra.upper()
            try:
                data = make_image(w, h, rgb, style, word)
            except (KeyError, ValueError) as e:
                sys.exit("art.txt:%d: %s" % (num, e))
        with open(target, "wb") as out:
            out.write(data)
        count += 1
    print("wrote %d files under %s" % (count, os.path.normpath(OUT)))


if __name__ == "__main__":
    main()
