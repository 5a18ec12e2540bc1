#!/usr/bin/env python3
"""Stand-in for the game's server (the real one is a host, not rebuilt here).

It listens on a loopback port and speaks the client's framing: a command byte, a 16-bit
length and the payload, XOR-ed with a key once encryption is on. Its first message on a
connection is that key, in plain. It keeps accounts (name -> password) and a player state per
account in a JSON file, checks logins against them, answers what the client waits for and
prints every message it gets.

    python3 stubs/server.py [--port 14444] [--data stubs/accounts.json] [--account name:password]
"""
import argparse, json, os, random, socket, struct, threading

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
    36: ('reply', 's'), 37: ('reply-to', 'sh'), 38: ('request-image', 'i'),
}
# server -> client
LOGIN_OK, MESSAGE = 1, 2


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


def utf(text):
    raw = text.encode('utf-8')
    return struct.pack('>H', len(raw)) + raw


class Store:
    """The accounts and their players, kept in a JSON file."""

    def __init__(self, path, seeds):
        self.path, self.lock = path, threading.Lock()
        self.accounts = {}
        if path and os.path.exists(path):
            with open(path) as f:
                self.accounts = json.load(f)
        for seed in seeds:
            name, password = seed.split(':', 1)
            self.accounts.setdefault(name, self.new_account(password))
        self.save()

    def new_account(self, password):
        return {'password': password, 'charId': random.randint(1000, 9999), 'money': 1000,
                'level': 1, 'exp': 0, 'x': 120, 'y': 120, 'map': 1, 'zone': 1}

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
        self.account = None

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
        head = struct.pack('>b', command)
        length = struct.pack('>H', len(payload))
        self.sock.sendall(self.encode(head) + (length if command == -31 else self.encode(length))
                          + self.encode(payload))

    def message(self, text):
        self.send(MESSAGE, utf(text))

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
                if handler:
                    handler(*args)
        except (EOFError, OSError, struct.error):
            pass
        finally:
            self.sock.close()

    def login_reply(self, name):
        self.account = name
        p = self.store.accounts[name]
        self.send(LOGIN_OK, struct.pack('>i', p['charId']) + utf(name) + struct.pack(
            '>iiqiiii', p['money'], p['level'], p['exp'], p['x'], p['y'], p['map'], p['zone']))

    def check(self, name, password):
        with self.store.lock:
            account = self.store.accounts.get(name)
        if account is None or account['password'] != password:
            self.message('wrong name or password')
            return
        self.login_reply(name)

    def on_login(self, name, password, account_id):
        if name == '':
            # a guest plays under its device id, made on its first login
            name = 'guest' + account_id
            with self.store.lock:
                self.store.accounts.setdefault(name, self.store.new_account(password))
                self.store.save()
        self.check(name, password)

    def on_relogin(self, name, password, kind):
        self.check(name, password)

    def on_register(self, name, password, extra=''):
        with self.store.lock:
            if name in self.store.accounts:
                self.message('name taken: ' + name)
                return
            self.store.accounts[name] = self.store.new_account(password)
            self.store.save()
        self.message('registered: ' + name)

    def on_register_account(self, name, password, extra):
        self.on_register(name, password, extra)

    def on_text(self, text):
        self.message('received: ' + text)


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
