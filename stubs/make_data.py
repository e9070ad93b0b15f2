#!/usr/bin/env python3
"""Writes the plainest game data files the client's readers accept: animations, one scene with
its background and one NPC model, all drawn with the solid placeholder images of stubs/art.txt.

Run from anywhere:  python3 stubs/make_data.py   (Python 3 standard library only)
Output goes under src/main/assets/res/ (anim/, bg/, scene/, ac/). The images these files name
(/img/anim/*.gnp, /img/bg/*.gnp) are listed in stubs/art.txt and written by stubs/make_art.py.

All numbers are big-endian and strings are Java modified UTF-8 with a 2-byte length, as read by
java.io.DataInputStream. Every file starts with the resource head that
DWSerializable.readHead reads:
    short n, then n x { byte type, UTF name, int version }
where type 1 names /img/<name>.gnp, 2 /anim/<name>.anim, 3 /bg/<name>.bg.
"""
import os
import struct

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, "..", "src", "main", "assets", "res")

# Frame word of an action entry: low 10 bits frame index, bits 10-15 its duration in ticks.
FRAME_TICKS = 4


class Writer:
    def __init__(self):
        self.data = bytearray()

    def byte(self, v):
        self.data += struct.pack(">b", v)

    def ubyte(self, v):
        self.data += struct.pack(">B", v)

    def short(self, v):
        self.data += struct.pack(">h", v)

    def ushort(self, v):
        self.data += struct.pack(">H", v & 0xFFFF)

    def int(self, v):
        self.data += struct.pack(">i", v)

    def utf(self, s):
        body = bytearray()
        units = s.encode("utf-16-be")
        for i in range(0, len(units), 2):
            c = (units[i] << 8) | units[i + 1]
            if 0x0001 <= c <= 0x007F:
                body.append(c)
            elif c <= 0x07FF:
                body += bytes((0xC0 | (c >> 6), 0x80 | (c & 0x3F)))
            else:
                body += bytes((0xE0 | (c >> 12), 0x80 | ((c >> 6) & 0x3F), 0x80 | (c & 0x3F)))
        self.ushort(len(body))
        self.data += body

    def head(self, refs):
        """DWSerializable.readHead: short n, n x {byte type, UTF name, int version}."""
        self.short(len(refs))
        for kind, name in refs:
            self.byte(kind)
            self.utf(name)
            self.int(1)


def animation(image, w, h, dx, dy, actions):
    """core/object/Animation.read:
    head (one type-1 image);
    modules: short n, n x {short image index, short x, short y, short w, short h};
    frames: short n, byte hasCollide (0 here), n x {ubyte parts, parts x {ushort module,
            ushort flags, ushort dx, ushort dy}} (offsets are signed values stored unsigned);
    actions: short n, n x {ubyte count, count x frame word as 2 bytes, low byte first}.
    One module (the whole image), one frame placing it at (dx, dy) from the actor's anchor
    point (its feet), and `actions` actions that each show that frame."""
    out = Writer()
    out.head([(1, image)])
    out.short(1)
    for v in (0, 0, 0, w, h):
        out.short(v)
    out.short(1)
    out.byte(0)
    out.ubyte(1)
    for v in (0, 0, dx, dy):
        out.ushort(v)
    out.short(actions)
    word = (FRAME_TICKS << 10) | 0
    for _ in range(actions):
        out.ubyte(1)
        out.ubyte(word & 0xFF)
        out.ubyte(word >> 8)
    return out.data


def actor_body(out, anim, collide, active):
    """core/object/Actor.read (also the NPC model, game/Npc, resource type 6):
    head (its animations, type 2); int flags (1 flipX, 2 flipY, 4 enabled, 8 visible);
    byte action; collide box and active box, each short x, y, w, h relative to the anchor;
    byte parameter count, count x short."""
    out.head([(2, anim)])
    out.int(4 | 8)
    out.byte(0)
    for v in collide + active:
        out.short(v)
    out.byte(0)


def background(tile_image, colour, tile, cols, rows):
    """core/object/Background.read and Layer.load:
    head (one type-1 tile image); int colour (alpha forced opaque); ubyte tileW, tileH,
    columns, rows; byte layer count; per layer: byte image index, byte palette flag (0),
    byte type, then type 2 (tiles): columns*rows shorts, tile index or -1 for an empty cell
    (filled with the colour on layer 0); type 3 (walk map): columns*rows bytes, 0 blocks.
    Layer 0: the tile image on every other cell, so the ground shows a checker board that moves
    with the camera. Layer 1: everything walkable."""
    out = Writer()
    out.head([(1, tile_image)])
    out.int(colour)
    for v in (tile, tile, cols, rows):
        out.ubyte(v)
    out.byte(2)
    out.byte(0)
    out.byte(0)
    out.byte(2)
    for r in range(rows):
        for c in range(cols):
            out.short(0 if (r + c) % 2 == 0 else -1)
    out.byte(0)
    out.byte(0)
    out.byte(3)
    for _ in range(rows * cols):
        out.byte(1)
    return out.data


def scene(bg, name, npcs):
    """core/object/Scene.read:
    head (entry 0 is the background, type 3);
    actor classes: short n, n x {byte type (6 NPC model, 4 plain actor), UTF name (the class is
        kept as /ac/<name>.ac), then that class's Actor.read data inline};
    UTF map name; byte layer the moving actors are on; byte n + n bytes background layer per
    actor layer (0 here: all background layers, then the actors); short n + n UTF texts;
    short n static actors, each short class index, int flags, byte action, byte layer,
    short x, short y (none here: NPCs come from the server by message 1001, which names the
    model /ac/<name>.ac)."""
    out = Writer()
    out.head([(3, bg)])
    out.short(len(npcs))
    for npc_name, anim, collide, active in npcs:
        out.byte(6)
        out.utf(npc_name)
        actor_body(out, anim, collide, active)
    out.utf(name)
    out.byte(0)
    out.byte(0)
    out.short(0)
    out.short(0)
    return out.data


# Figures: the player's parts are drawn on top of each other from the feet up (legs _ku, body
# _yi, head _tou; weapon wu_*), all with the same frame, so every part has the same actions.
FIGURE_ACTIONS = 48      # Role uses action/4 groups up to 10 (stand, move, ride, dead = 20, ...)
PARTS = {"ku": (16, 20, -8, -20), "yi": (24, 24, -12, -44), "tou": (16, 16, -8, -60)}
WEAPON = (4, 36, 12, -52)
NPC_COLLIDE = (-12, -8, 24, 16)
NPC_ACTIVE = (-16, -60, 32, 64)

# name: (w, h, dx, dy, actions); each uses image /img/anim/<name>.gnp
ANIMS = {}
for n in ("1", "2"):
    for sex in ("nan", "nv"):
        for voc in ("jianke", "daoke", "fashi"):
            for part, geo in PARTS.items():
                ANIMS["zhu_%s_%s_%s_%s" % (sex, voc, n, part)] = geo + (FIGURE_ACTIONS,)
for weapon in ("wu_jianke_2", "wu_jianke_3", "wu_daoke_5", "wu_fashi_2"):
    ANIMS[weapon] = WEAPON + (FIGURE_ACTIONS,)
ANIMS["npc_1"] = (24, 56, -12, -56, FIGURE_ACTIONS)
ANIMS["jianke_1"] = (24, 48, -12, -48, FIGURE_ACTIONS)       # test/Test
ANIMS["npc_djk"] = (12, 12, -6, -6, 8)                       # Scene: where a tap sends the player
ANIMS["jiaoxiaguanghuan"] = (40, 10, -20, -5, 8)             # Scene: under the selected target
ANIMS["effect_tishidonghua"] = (160, 32, -80, -16, 8)        # Scene: level-up prompt, actions 0-2
ANIMS["effect"] = (32, 32, -16, -40, 64)                     # GameEffect: skill effects
for voc in ("jianke", "daoke", "fashi"):
    for sex in ("nan", "nv"):
        ANIMS["cutin_%s_%s" % (voc, sex)] = (240, 120, -120, -60, 8)
for name in ("juejiui_00", "juejiui_01", "chicheng", "fennu", "chouhen", "ganji", "ganji_1"):
    ANIMS[name] = (32, 32, -16, -16, 8)                      # UIMain
for name in ("jh_yanhua", "jh_xin", "jh_denglong"):
    ANIMS[name] = (16, 16, -8, -8, 8)                        # ParticleConstants

SCENE = "scene1"                 # stand-in server 703 reply: /scene/scene1.scn, player at 200,200
NPC = "npc_1"                    # model /ac/npc_1.ac (also inline in the scene)
TILE_IMAGE = "bg/scene1_tile"    # /img/bg/scene1_tile.gnp, 24x24
GROUND = 0x3E5A30                # colour of the empty checker cells


def write(rel, data):
    path = os.path.normpath(os.path.join(OUT, rel))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


def main():
    for name, (w, h, dx, dy, actions) in sorted(ANIMS.items()):
        write("anim/%s.anim" % name, animation("anim/" + name, w, h, dx, dy, actions))
    write("bg/%s.bg" % SCENE, background(TILE_IMAGE, GROUND, 24, 40, 30))
    model = Writer()
    actor_body(model, NPC, NPC_COLLIDE, NPC_ACTIVE)
    write("ac/%s.ac" % NPC, model.data)
    write("scene/%s.scn" % SCENE, scene(SCENE, SCENE, [(NPC, NPC, NPC_COLLIDE, NPC_ACTIVE)]))
    print("wrote %d animations, 1 background, 1 scene, 1 NPC model under %s"
          % (len(ANIMS), os.path.normpath(OUT)))


if __name__ == "__main__":
    main()
