#!/usr/bin/env python3
"""Stand-in for the game's server (the real one is a host, not rebuilt here).

It listens on a loopback port and speaks the client's framing: a command byte, a 16-bit
length and the payload, XOR-ed with a key once encryption is on. Its first message on a
connection is that key, in plain. It keeps accounts (name -> password) and a player state per
account in a JSON file, checks logins against them, answers what the client waits for and
prints every message it gets.

    python3 stubs/server.py [--port 14444] [--data stubs/accounts.json] [--account name:password]
"""
import argparse, json, os, random, socket, struct, threading, time, zlib

# client -> server commands and the types of their arguments, in order
# (s UTF string, i int, h short, b byte, e list of entries)
COMMANDS = {
    0: ('keep-alive', ''), 1: ('login', 'sss'), 2: ('relogin', 'ssb'), 3: ('register', 'ss'),
    4: ('register-account', 'sss'), 5: ('prepare', ''), 6: ('text', 's'),
    7: ('request', 'hsi'), 8: ('select-option', 'i'), 9: ('choose-item', 'i'), 10: ('search', 's'),
    11: ('select-mode', 'i'), 12: ('select-target', 'i'), 13: ('cancel', ''),
    14: ('invite-friend', 'i'), 15: ('add-friend', 'i'), 16: ('remove-friend', 'i'),
    17: ('list-friends', ''), 18: ('set-entries', 'e'), 19: ('show-entries', 'e'),
    20: ('action', 'iii'), 21: ('rename', 'hs'), 22: ('note', 'hs'), 23: ('use-item', 'h'),
    24: ('text-to', 'si'), 25: ('open-page', 'i'), 26: ('close-page', 'i'), 27: ('submit-name', 's'),
    28: ('join-room', 'i'), 29: ('find-player', 's'), 30: ('deposit', 'i'), 31: ('withdraw', 'i'),
    32: ('drop-item', 'ii'), 33: ('transfer', 'ii'), 34: ('verify-code', 'i'), 35: ('confirm-code', 'i'),
    38: ('request-image', 'i'), 39: ('move', 'ii'), 40: ('chat', 's'), 41: ('attack', 'a'),
    42: ('status', 'i'), 43: ('refresh', ''), 44: ('pick-up', 'i'), 45: ('use-slot', 'i'),
    46: ('select-char', 'i'), 47: ('select-skill', 'i'), 48: ('confirm', ''), 49: ('travel', 'ii'),
    50: ('npc', 'iii'), 51: ('request-icon', 'h'), 52: ('request-data', 'h'), 53: ('request-effect', 'bh'),
}
# server -> client
(LOGIN_OK, MESSAGE, PLAYER, MAP, CHARS, ITEMS, MENU, NOTICE, LINK, NOTE, EXP_TABLE, ALARM, CHAT, WORLD,
 TEMPLATES, GROUND, EFFECTS, SKILLS, PARTY, QUESTS, PET, CATALOG, REPLY, EVENT, IMAGE, DATA, HIT,
 EFFECT) = range(1, 29)
# kinds of a menu entry's payload
NONE, INT, SHORT, TEXT, CHAR, TEXTS, ENTRIES = range(7)
EXP = [0] + [100 * level * level for level in range(1, 100)]
# the characters the server keeps on every map, besides the players
NPCS = [{'charId': 1, 'kind': 1, 'type': 1, 'name': 'guard', 'x': 200, 'y': 160, 'level': 10, 'hp': 100},
        {'charId': 2, 'kind': 2, 'type': 2, 'name': 'trader', 'x': 300, 'y': 240, 'level': 5, 'hp': 50}]
# the maps: map 0 is the town (special: no fighting there); the monsters and items each map holds
MAPS = 200
SPECIAL = {0}
CATALOG_NAMES = ['wolf', 'bear', 'bat', 'spider']
# the jobs the quest giver hands out to a player a day
JOBS_PER_DAY = 5
# item templates: id -> (type, name, level, needed flag)
TEMPLATES_BY_ID = {16: (1, 'potion', 1, False), 17: (1, 'ether', 1, False), 40: (2, 'sword', 5, False),
                   218: (3, 'seal', 1, True), 275: (4, 'might', 1, False), 276: (4, 'guard', 1, False),
                   277: (4, 'haste', 1, False), 278: (4, 'focus', 1, False), 280: (5, 'horn', 1, False),
                   21: (6, 'shield', 1, False), 500: (19, 'relic', 1, False)}
# the codes the server accepts once each, and what they give
CODES = {123456: 500, 654321: 1000}


class Reader:
    def __init__(self, data):
        self.data, self.pos = data, 0

    def take(self, n):
        chunk = self.data[self.pos:self.pos + n]
        self.pos += n
        return chunk

    def read(self, kind):
        if kind == 's':
            n = struct.unpack('>H', self.take(2))[0]
            return self.take(n).decode('utf-8')
        if kind == 'i':
            return struct.unpack('>i', self.take(4))[0]
        if kind == 'h':
            return struct.unpack('>h', self.take(2))[0]
        if kind == 'b':
            return struct.unpack('>b', self.take(1))[0]
        if kind == 'e':
            return [(self.read('i'), self.read('s'), self.read('s')) for _ in range(self.read('b'))]
        if kind == 'a':
            # an attack: its mode, the skills and the targets
            mode = self.read('b')
            skills = [self.read('i') for _ in range(self.read('b'))]
            return mode, skills, [self.read('i') for _ in range(self.read('b'))]


def utf(text):
    raw = text.encode('utf-8')
    return struct.pack('>H', len(raw)) + raw


def png(width, height, color):
    """A PNG of one colour, made here."""
    raw = b''.join(b'\x00' + bytes(color) * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def color(image_id):
    return ((image_id * 67) % 200 + 40, (image_id * 131) % 200 + 40, (image_id * 29) % 200 + 40)


# the images the server has: atlas sprites (the bubble's tail, the skills' icons), the image
# cache's (character strips of four 24x32 frames, item icons) and the effects (image, animation)
ATLAS_IMAGES = {941: (8, 8), 60: (16, 16), 61: (16, 16)}
CACHE_IMAGES = dict([(k, (24, 128)) for k in (0, 11, 22, 30, 31, 32, 33)] + [(k, (16, 16)) for k in (16, 17, 40)])
EFFECT_IDS = {1, 2, 3, 4}


def animation():
    """An effect's animation: one 32x32 part, two frames, played 0, 1."""
    return (struct.pack('>bbBBBB', 1, 0, 0, 0, 32, 32) + struct.pack('>h', 2)
            + struct.pack('>bhhb', 1, 0, 0, 0) + struct.pack('>bhhb', 1, 2, -2, 0) + struct.pack('>hhh', 2, 0, 1))


class World:
    """The monsters and the items on the ground of each map and zone, made when first visited."""

    def __init__(self):
        self.mobs, self.ground, self.next_id = {}, {}, 5000

    def new_id(self):
        self.next_id += 1
        return self.next_id

    def monsters(self, place):
        if place not in self.mobs and place[0] not in SPECIAL:
            self.mobs[place] = [self.monster(i % len(CATALOG_NAMES)) for i in range(3)]
        return self.mobs.get(place, [])

    def monster(self, kind):
        return {'charId': self.new_id(), 'kind': 3, 'type': kind, 'name': CATALOG_NAMES[kind],
                'x': random.randint(60, 420), 'y': random.randint(60, 420), 'level': 2 + kind, 'hp': 30}

    def items(self, place):
        return self.ground.setdefault(place, [{'id': self.new_id(), 'template': 16, 'x': 160, 'y': 200}])


WORLD_STATE = World()


class Store:
    """The accounts and their players, kept in a JSON file, and who is online."""

    def __init__(self, path, seeds):
        self.path, self.lock = path, threading.RLock()
        self.accounts, self.online, self.used_codes = {}, {}, set()
        if path and os.path.exists(path):
            with open(path) as f:
                self.accounts = json.load(f)
        for seed in seeds:
            name, password = seed.split(':', 1)
            self.accounts.setdefault(name, self.new_account(password))
        self.save()

    def new_account(self, password):
        return {'password': password, 'charId': random.randint(1000, 9999), 'money': 1000, 'bank': 0,
                'level': 1, 'exp': 0, 'hp': 80, 'maxHp': 100, 'mp': 40, 'maxMp': 50, 'energy': 20,
                'score': 0, 'x': 120, 'y': 120, 'map': 1, 'zone': 1, 'friends': [], 'room': 0,
                'effects': [], 'quests': [], 'type': 0, 'jobs': JOBS_PER_DAY, 'day': time.strftime('%Y-%m-%d'),
                'items': [{'id': 16, 'type': 1, 'name': 'potion', 'desc': 'heals', 'level': 1, 'qty': 5},
                          {'id': 17, 'type': 1, 'name': 'ether', 'desc': 'restores', 'level': 1, 'qty': 3},
                          {'id': 40, 'type': 2, 'name': 'sword', 'desc': 'a blade', 'level': 5, 'qty': 1}]}

    def save(self):
        if self.path:
            with open(self.path, 'w') as f:
                json.dump(self.accounts, f, indent=1)


class Client(threading.Thread):
    def __init__(self, sock, store):
        super().__init__(daemon=True)
        self.sock, self.store = sock, store
        self.key = bytes(random.randint(1, 255) for _ in range(8))
        self.read_index = self.write_index = 0
        self.name = None
        self.out = threading.Lock()

    @property
    def me(self):
        return self.store.accounts[self.name]

    def recv(self, n):
        data = b''
        while len(data) < n:
            chunk = self.sock.recv(n - len(data))
            if not chunk:
                raise EOFError
            data += chunk
        return data

    def decode(self, data):
        out = bytearray()
        for b in data:
            out.append(b ^ self.key[self.read_index])
            self.read_index = (self.read_index + 1) % len(self.key)
        return bytes(out)

    def encode(self, data):
        out = bytearray()
        for b in data:
            out.append(b ^ self.key[self.write_index])
            self.write_index = (self.write_index + 1) % len(self.key)
        return bytes(out)

    def send(self, command, payload=b''):
        with self.out:
            head = struct.pack('>b', command)
            length = struct.pack('>H', len(payload))
            self.sock.sendall(self.encode(head) + (length if command == -31 else self.encode(length))
                              + self.encode(payload))

    def message(self, text):
        self.send(MESSAGE, utf(text))

    def notice(self, text):
        self.send(NOTICE, utf(text))

    def menu(self, entries):
        """entries: (label, command, kind, value)"""
        data = struct.pack('>h', len(entries))
        for label, command, kind, value in entries:
            data += utf(label) + struct.pack('>ib', command, kind)
            if kind == INT:
                data += struct.pack('>i', value)
            elif kind == SHORT:
                data += struct.pack('>h', value)
            elif kind == TEXT:
                data += utf(value)
            elif kind == CHAR:
                data += struct.pack('>i', value)
            elif kind == TEXTS:
                data += struct.pack('>h', len(value)) + b''.join(utf(v) for v in value)
            elif kind == ENTRIES:
                data += struct.pack('>h', len(value)) + b''.join(
                    struct.pack('>i', k) + utf(l) + utf(v) for k, l, v in value)
        self.send(MENU, data)

    def run(self):
        # the key goes first, in plain
        self.sock.sendall(struct.pack('>bH', 0, len(self.key)) + self.key)
        try:
            while True:
                command = struct.unpack('>b', self.decode(self.recv(1)))[0]
                raw = self.recv(2)
                # the client writes an empty message's length plain, and command -31's always
                plain = command == -31 or raw == b'\x00\x00'
                length = struct.unpack('>H', raw if plain else self.decode(raw))[0]
                payload = self.decode(self.recv(length))
                name, kinds = COMMANDS.get(command, ('command %d' % command, ''))
                reader = Reader(payload)
                args = [reader.read(k) for k in kinds]
                print('%s %s' % (name, ' '.join(repr(a) for a in args)), flush=True)
                handler = getattr(self, 'on_' + name.replace('-', '_'), None)
                if handler and (self.name or name in ('login', 'relogin', 'register', 'register-account',
                                                      'prepare', 'text', 'keep-alive')):
                    with self.store.lock:
                        handler(*args)
                        self.store.save()
        except (EOFError, OSError, struct.error):
            pass
        finally:
            with self.store.lock:
                if self.name and self.store.online.get(self.name) is self:
                    del self.store.online[self.name]
            self.sock.close()

    # the player, the map, its characters and the items, as the client reads them
    def send_player(self):
        p = self.me
        self.send(PLAYER, struct.pack('>iiqiiiiiqiib', p['money'], p['level'], p['exp'], p['hp'], p['maxHp'],
                                      p['mp'], p['maxMp'], p['energy'], EXP[p['level'] - 1], p['score'],
                                      p['jobs'], p['type']))

    def place(self):
        return (self.me['map'], self.me['zone'])

    def chars(self):
        found = [dict(n) for n in NPCS] + WORLD_STATE.monsters(self.place())
        for name, client in self.store.online.items():
            p = self.store.accounts[name]
            if client is not self and p['map'] == self.me['map'] and p['zone'] == self.me['zone']:
                found.append({'charId': p['charId'], 'kind': 0, 'type': 0, 'name': name, 'x': p['x'],
                              'y': p['y'], 'level': p['level'], 'hp': p['hp']})
        return found

    def send_chars(self):
        found = self.chars()
        data = struct.pack('>h', len(found))
        for c in found:
            data += struct.pack('>ibb', c['charId'], c['kind'], c['type']) + utf(c['name']) + struct.pack(
                '>iiiii', c['x'], c['y'], c['level'], c['hp'], c.get('maxHp', 100))
        self.send(CHARS, data)

    def send_items(self):
        items = self.me['items']
        data = struct.pack('>h', len(items))
        for i in items:
            data += struct.pack('>hb', i['id'], i['type']) + utf(i.get('label', i['name'])) + utf(
                i.get('note', i['desc'])) + struct.pack('>bi', i['level'], i['qty'])
        self.send(ITEMS, data)

    def find(self, char_id):
        for c in self.chars():
            if c['charId'] == char_id:
                return c
        for name, p in self.store.accounts.items():
            if p['charId'] == char_id:
                return {'charId': char_id, 'name': name}
        return None

    def login_reply(self, name):
        self.name = name
        self.store.online[name] = self
        p = self.me
        for key, value in self.store.new_account(p['password']).items():
            p.setdefault(key, value)
        if p['day'] != time.strftime('%Y-%m-%d'):
            p['day'], p['jobs'] = time.strftime('%Y-%m-%d'), JOBS_PER_DAY
        self.send(LOGIN_OK, struct.pack('>i', p['charId']) + utf(name) + struct.pack(
            '>iiqiiii', p['money'], p['level'], p['exp'], p['x'], p['y'], p['map'], p['zone']))
        self.send(EXP_TABLE, struct.pack('>h', len(EXP)) + b''.join(struct.pack('>q', e) for e in EXP))
        self.send(WORLD, struct.pack('>h', MAPS) + b''.join(
            utf('map %d' % m) + struct.pack('>?', m in SPECIAL) for m in range(MAPS)))
        self.send(TEMPLATES, struct.pack('>h', len(TEMPLATES_BY_ID)) + b''.join(
            struct.pack('>hb', i, t[0]) + utf(t[1]) + struct.pack('>b?', t[2], t[3])
            for i, t in TEMPLATES_BY_ID.items()))
        self.send(CATALOG, struct.pack('>h', len(CATALOG_NAMES)) + b''.join(utf(n) for n in CATALOG_NAMES))
        # a buff (kind 2) and a revive (kind 4), with their icons and effects
        self.send(SKILLS, struct.pack('>h', 2) + struct.pack('>hb', 60, 2) + utf('bless') + struct.pack('>ihh', 5000, 60, 3)
                  + struct.pack('>hb', 61, 4) + utf('revive') + struct.pack('>ihh', 10000, 61, 4))
        self.send(PET, struct.pack('>?ii', True, 40, 100))
        self.send_player()
        self.send_items()
        self.send_world()
        self.send_quests()

    def send_world(self):
        self.send_chars()
        items = WORLD_STATE.items(self.place())
        self.send(GROUND, struct.pack('>h', len(items)) + b''.join(
            struct.pack('>hhii', i['id'] % 30000, i['template'], i['x'], i['y']) for i in items))
        # the party: the players here, the first to come leading, and the guard
        names = [n for n in self.store.online if (self.store.accounts[n]['map'], self.store.accounts[n]['zone']) == self.place()]
        ids = [self.store.accounts[n]['charId'] for n in names] + [1]
        self.send(PARTY, struct.pack('>h', len(ids)) + b''.join(struct.pack('>i', i) for i in ids) + utf(names[0]))

    def send_quests(self):
        q = self.me['quests']
        self.send(QUESTS, struct.pack('>h', len(q)) + b''.join(
            struct.pack('>biiii', r['kind'], r['progress'], r['goal'], r['map'], r['target']) for r in q))

    def send_effects(self):
        e = self.me['effects']
        self.send(EFFECTS, struct.pack('>h', len(e)) + b''.join(
            struct.pack('>hii', x['template'], x['duration'], x['start']) for x in e))

    def check(self, name, password):
        account = self.store.accounts.get(name)
        if account is None or account['password'] != password:
            self.message('wrong name or password')
            return
        self.login_reply(name)

    # account
    def on_login(self, name, password, account_id):
        if name == '':
            # a guest plays under its device id, made on its first login
            name = 'guest' + account_id
            self.store.accounts.setdefault(name, self.store.new_account(password))
        self.check(name, password)

    def on_relogin(self, name, password, kind):
        self.check(name, password)

    def on_register(self, name, password, extra=''):
        if name in self.store.accounts:
            self.message('name taken: ' + name)
            return
        self.store.accounts[name] = self.store.new_account(password)
        self.message('registered: ' + name)

    def on_register_account(self, name, password, extra):
        self.on_register(name, password, extra)

    def on_text(self, text):
        self.message('received: ' + text)

    def on_move(self, x, y):
        self.me['x'], self.me['y'] = x, y

    # bank
    def on_deposit(self, amount):
        if amount > self.me['money']:
            self.message('not enough money')
            return
        self.me['money'] -= amount
        self.me['bank'] += amount
        self.send_player()
        self.notice('deposited %d, bank %d' % (amount, self.me['bank']))

    def on_withdraw(self, amount):
        if amount > self.me['bank']:
            self.message('the bank holds only %d' % self.me['bank'])
            return
        self.me['bank'] -= amount
        self.me['money'] += amount
        self.send_player()
        self.notice('withdrew %d, bank %d' % (amount, self.me['bank']))

    # friends
    def on_list_friends(self):
        entries = []
        ids = dict((c['name'], c['charId']) for c in self.chars())
        ids.update((name, p['charId']) for name, p in self.store.accounts.items())
        for name in self.me['friends']:
            if name in ids:
                entries.append((name, 88841, CHAR, ids[name]))
        for c in self.chars():
            if c['name'] not in self.me['friends']:
                entries.append((c['name'], 88840, CHAR, c['charId']))
                entries.append((c['name'], 88812, CHAR, c['charId']))
        self.menu(entries)

    def on_add_friend(self, char_id):
        c = self.find(char_id)
        if c and c['name'] not in self.me['friends']:
            self.me['friends'].append(c['name'])
        self.notice('friends: ' + ', '.join(self.me['friends']))

    def on_remove_friend(self, char_id):
        c = self.find(char_id)
        if c and c['name'] in self.me['friends']:
            self.me['friends'].remove(c['name'])
        self.notice('friends: ' + ', '.join(self.me['friends']))

    def on_invite_friend(self, char_id):
        c = self.find(char_id)
        self.notice('invited ' + (c['name'] if c else str(char_id)))

    def on_find_player(self, name):
        account = self.store.accounts.get(name)
        if account is None:
            self.message('no player ' + name)
        elif name in self.store.online:
            # a note about the player, whose key asks for its card
            self.send(NOTE, utf('card') + utf('close') + struct.pack('>h', account['map']) + utf(name)
                      + utf('%s is online on map %d' % (name, account['map'])))
        else:
            self.message(name + ' is offline')

    # codes and transfer
    def redeem(self, code):
        if code in self.store.used_codes or code not in CODES:
            self.message('code %d is not valid' % code)
            return
        self.store.used_codes.add(code)
        self.me['money'] += CODES[code]
        self.send_player()
        self.message('code %d gave %d' % (code, CODES[code]))

    def on_verify_code(self, code):
        self.redeem(code)

    def on_confirm_code(self, code):
        self.redeem(code)

    def on_transfer(self, source, target):
        self.message('transfer from %d to %d registered' % (source, target))

    # items
    def on_use_item(self, item_id):
        for i in self.me['items']:
            if i['id'] == item_id:
                i['qty'] -= 1
                self.me['hp'] = min(self.me['maxHp'], self.me['hp'] + 10)
                if i['qty'] <= 0:
                    self.me['items'].remove(i)
                break
        self.send_items()
        self.send_player()

    def on_drop_item(self, slot, quantity):
        items = self.me['items']
        if 0 <= slot < len(items) and 0 < quantity < items[slot]['qty']:
            items[slot]['qty'] -= quantity
        self.send_items()

    def on_rename(self, item_id, name):
        for i in self.me['items']:
            if i['id'] == item_id:
                i['label'] = name
        self.send_items()
        self.notice('renamed ' + name)

    def on_note(self, item_id, note):
        for i in self.me['items']:
            if i['id'] == item_id:
                i['note'] = note
        self.send_items()
        self.notice('noted ' + note)

    # pages, rooms and names
    def on_open_page(self, page):
        self.menu([('item 1', 8888, INT, 1), ('option 2', 8887, INT, 2), ('mode 3', 8890, INT, 3),
                   ('search', 8889, TEXT, 'potion'), ('entries', 88813, ENTRIES, [(1, 'a', 'b')]),
                   ('show entries', 88814, ENTRIES, [(2, 'c', 'd')]), ('reset view', 88815, NONE, 0),
                   ('cancel', 88811, NONE, 0), ('next page', 88830, INT, page + 1),
                   ('close', 88831, INT, page)])

    def on_close_page(self, page):
        self.notice('page %d closed' % page)

    def on_submit_name(self, name):
        self.notice('name taken as ' + name)

    def on_join_room(self, room):
        self.me['room'] = room
        self.me['zone'] = room
        self.send(MAP, struct.pack('>iiii', self.me['map'], room, self.me['x'], self.me['y']))
        self.send_chars()
        # a second later the client asks for its friends list again (command 88842)
        self.send(ALARM, struct.pack('>ii', 1000, 88842))

    def on_request(self, kind, text, key):
        # the answer is a link the client may open
        self.send(LINK, utf('open') + utf('close') + utf('') + utf('request %d: %s (%d)' % (kind, text, key)))

    def on_text_to(self, text, to):
        self.notice('sent to %d: %s' % (to, text))

    # the things a page offers
    def on_choose_item(self, item):
        self.notice('chose item %d' % item)

    def on_select_option(self, option):
        self.notice('chose option %d' % option)

    def on_select_mode(self, mode):
        self.notice('mode %d' % mode)

    def on_search(self, text):
        found = [i['name'] for i in self.me['items'] if text in i['name']]
        self.notice('found: ' + ', '.join(found))

    def on_cancel(self):
        self.notice('cancelled')

    def on_set_entries(self, entries):
        self.notice('%d entries set' % len(entries))

    def on_show_entries(self, entries):
        self.notice('%d entries shown' % len(entries))

    # chat: the line goes to everyone on the map, the speaker too
    def on_chat(self, text):
        line = struct.pack('>i', self.me['charId']) + utf(self.name) + struct.pack('>?', True) + utf(text)
        for name, client in list(self.store.online.items()):
            p = self.store.accounts[name]
            if p['map'] == self.me['map']:
                client.send(CHAT, line)

    # downloads: what the server has, or nothing (empty bytes)
    def image(self, kind, image_id, data):
        self.send(IMAGE, struct.pack('>bhi', kind, image_id, len(data)) + data)

    def on_request_image(self, image_id):
        size = ATLAS_IMAGES.get(image_id)
        self.image(2, image_id, png(size[0], size[1], color(image_id)) if size else b'')

    def on_request_icon(self, image_id):
        size = CACHE_IMAGES.get(image_id)
        self.image(3, image_id, png(size[0], size[1], color(image_id)) if size else b'')

    def on_request_data(self, data_id):
        self.send(DATA, struct.pack('>hi', data_id, 4) + struct.pack('>i', data_id))

    def on_request_effect(self, kind, effect_id):
        if effect_id not in EFFECT_IDS:
            self.image(kind, effect_id, b'')
        elif kind == 1:
            self.image(1, effect_id, animation())
        else:
            self.image(0, effect_id, png(32, 32, color(effect_id)))

    # the play tasks' requests
    def on_attack(self, attack):
        mode, skills, targets = attack
        mobs = WORLD_STATE.monsters(self.place())
        for mob in list(mobs):
            if mob['charId'] in targets:
                mob['hp'] -= 15
                self.send(HIT, struct.pack('>iib', mob['x'], mob['y'], 1))
                if mob['hp'] <= 0:
                    # a kill: experience, a drop, and a new monster of the kind
                    mobs.remove(mob)
                    mobs.append(WORLD_STATE.monster(mob['type']))
                    self.me['exp'] += 10 * mob['level']
                    self.send(EFFECT, struct.pack('>hiibhb', 1, mob['x'], mob['y'], 2, 0, 1))
                    self.me['score'] += 1
                    if self.me['exp'] >= EXP[self.me['level']]:
                        self.me['level'] += 1
                    WORLD_STATE.items(self.place()).append(
                        {'id': WORLD_STATE.new_id(), 'template': 16, 'x': mob['x'], 'y': mob['y']})
                    for q in self.me['quests']:
                        if q['target'] == mob['type'] and q['progress'] < q['goal']:
                            q['progress'] += 1
                            if q['kind'] == 0 and q['progress'] == q['goal']:
                                # a job done: back to its giver in the town
                                self.on_travel(min(SPECIAL), 1)
        self.send_player()
        self.send_world()
        self.send_quests()

    def on_status(self, status):
        self.me['status'] = status

    def on_refresh(self):
        self.send_world()

    def on_pick_up(self, item_id):
        ground = WORLD_STATE.items(self.place())
        for g in list(ground):
            if g['id'] % 30000 == item_id:
                ground.remove(g)
                t = TEMPLATES_BY_ID[g['template']]
                for i in self.me['items']:
                    if i['id'] == g['template']:
                        i['qty'] += 1
                        break
                else:
                    self.me['items'].append({'id': g['template'], 'type': t[0], 'name': t[1], 'desc': '',
                                             'level': t[2], 'qty': 1})
        self.send_items()
        self.send_world()

    def on_use_slot(self, slot):
        items = self.me['items']
        if 0 <= slot < len(items):
            item = items[slot]
            item['qty'] -= 1
            if item['id'] == 16:
                self.me['hp'] = min(self.me['maxHp'], self.me['hp'] + 30)
            elif item['id'] == 17:
                self.me['mp'] = min(self.me['maxMp'], self.me['mp'] + 30)
            elif item['id'] in (275, 276, 277, 278, 21):
                self.me['effects'].append({'template': item['id'], 'duration': 60, 'start': int(time.time())})
                self.send_effects()
            if item['qty'] <= 0:
                items.remove(item)
        self.send_items()
        self.send_player()

    def on_select_char(self, char_id):
        self.notice('selected %d' % char_id)

    def on_select_skill(self, skill):
        self.notice('skill %d' % skill)

    def on_confirm(self):
        self.notice('cast')

    def on_travel(self, map_id, zone):
        self.me['map'] = map_id
        self.me['zone'] = zone if zone >= 0 else 1
        self.send(MAP, struct.pack('>iiii', map_id, self.me['zone'], self.me['x'], self.me['y']))
        self.send_world()

    def on_npc(self, npc, channel, option):
        # the quest giver: 0 gives a job (kill three of the first kind), one at a time while the
        # player has jobs left for the day; 2 takes a done job back with a reward, which uses one
        # up (the client's task waits at none left, so the one held still counts); 3 tells the
        # progress and sends the player to the map of a job not done
        quests = self.me['quests']
        jobs = [q for q in quests if q['kind'] == 0]
        if option == 0 and self.me['jobs'] > 0 and not jobs:
            quests.append({'kind': 0, 'progress': 0, 'goal': 3, 'map': 2, 'target': 0})
            self.send(REPLY, utf('job taken'))
        elif option == 0:
            self.send(REPLY, utf('no job for you'))
        elif option == 2 and jobs and jobs[0]['progress'] >= jobs[0]['goal']:
            quests.remove(jobs[0])
            self.me['jobs'] -= 1
            self.me['money'] += 100
            self.send_player()
            self.send(REPLY, utf('job done'))
        elif option == 3:
            self.send(REPLY, utf(' '.join('%d/%d' % (q['progress'], q['goal']) for q in quests)))
            for q in jobs:
                if q['progress'] < q['goal']:
                    self.on_travel(q['map'], 1)
        self.send_quests()

    # targets
    def on_select_target(self, char_id):
        c = self.find(char_id)
        if c is None:
            self.message('no such character')
            return
        self.menu([('talk', 88817, NONE, 0), ('ask', 88820, TEXTS, ['ask', 'the way', 'the news']),
                   ('attack', 88822, NONE, 0)])

    def on_action(self, target, action, option):
        c = self.find(target)
        self.notice('%s: action %d, %d' % (c['name'] if c else target, action, option))


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--port', type=int, default=14444)
    parser.add_argument('--data', default=None, help='JSON file of the accounts (default: none kept)')
    parser.add_argument('--account', action='append', default=[], help='name:password to add')
    args = parser.parse_args()
    store = Store(args.data, args.account)
    server = socket.socket()
    server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    server.bind(('127.0.0.1', args.port))
    server.listen(5)
    print('listening on 127.0.0.1:%d' % args.port, flush=True)
    while True:
        sock, _ = server.accept()
        Client(sock, store).start()


if __name__ == '__main__':
    main()
