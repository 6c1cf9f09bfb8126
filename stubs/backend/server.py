#!/usr/bin/env python3
"""Stand-in for the plant's backend HTTP API that CountBerry calls (Repository/ through
HttpConnection.call). It keeps the plant's data in memory, loaded from data.json beside it, and
answers each path with the envelope the app reads: {"status":"ok","result":{...}},
{"status":"ok","results":[...]} or {"status":"error","error":"..."}, always HTTP 200.

Start: python3 stubs/backend/server.py [--host 127.0.0.2] [--port 5000]
(127.0.0.1 is "no server" for NetworkUtils.checkValidIpAddress, hence another loopback address.)
"""
import argparse, copy, datetime, json, os, re, secrets, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8') as f:
    DB = json.load(f)
DB.update(productions=[], localReports=[], pauseConfirmations=[])
for b in DB['balanzas']:
    b.setdefault('contador', 0)
LOCK = threading.Lock()


class Fail(Exception):
    """Answered with the error envelope; the message is shown by the app."""


def now():
    return datetime.datetime.now(datetime.timezone.utc).strftime('%Y-%m-%dT%H:%M:%S.%f')[:-3] + 'Z'


def out(rec):
    """Copy of a stored record with the dates the app requires."""
    r = copy.deepcopy(rec)
    r.setdefault('fechaCreacion', DB['fecha'])
    r.setdefault('fechaActualizacion', DB['fecha'])
    return r


def find(table, value, key='id', msg='Registro no encontrado'):
    for rec in DB[table]:
        if str(rec.get(key)) == str(value):
            return rec
    raise Fail(msg)


def scale(sid):
    return find('balanzas', sid, msg='Balanza no encontrada')


def variety_out(v):
    r = out(v)
    r['producto'] = out(find('productos', v['productoId']))
    r['calibres'] = [dict(out(s), variedadId=v['id']) for s in v['calibres']]
    return r


def configuration_out(c, sid=None):
    r = out(c)
    for key, table in (('unidad', 'unidades'), ('producto', 'productos'), ('material', 'materiales'),
                       ('tipoInsumo', 'tiposInsumo'), ('predio', 'predios')):
        r[key] = out(find(table, c[key + 'Id'])) if c.get(key + 'Id') else None
    r['variedad'] = variety_out(find('variedades', c['variedadId'])) if c.get('variedadId') else None
    for link in scale(sid)['configuraciones'] if sid not in (None, '', '0') else []:
        if link['configuracionId'] == c['id']:
            r['numerTeclado'] = link['numerTeclado']
    return r


def device_out(b):
    """Shape read by DeviceData(JSONObject): {"balanza": {id, codigo, nombre}, "token"}."""
    keys = ('id', 'codigo', 'nombre', 'mac', 'ip', 'turnoId', 'operadorId', 'contador', 'ultimoPeso')
    return {'balanza': {k: b.get(k) for k in keys}, 'token': b['token']}


def mac_of(text):
    """AA:BB:CC:DD:EE:FF in capitals, from ':', '_' or '-' separators; None if not a MAC."""
    mac = str(text or '').upper().replace('_', ':').replace('-', ':')
    return mac if re.fullmatch(r'([0-9A-F]{2}:){5}[0-9A-F]{2}', mac) else None


def day_of(text):
    """yyyy-mm-dd from 'yyyy-mm-dd...' or 'dd/mm/yyyy...'; None otherwise."""
    m = re.match(r'(\d{4})-(\d\d)-(\d\d)|(\d\d)/(\d\d)/(\d{4})', str(text or ''))
    return m and ('%s-%s-%s' % (m[1], m[2], m[3]) if m[1] else '%s-%s-%s' % (m[6], m[5], m[4]))


def page(items, p, size):
    p, size = int(p), int(size)
    return items[(p - 1) * size:p * size]


# Handlers: (req, *path groups) -> ('result', object) or ('results', list); req has q, body, base.

def auth_scale(req, mac):
    mac = mac_of(mac)
    if not mac:
        raise Fail('Dirección MAC no válida')
    for b in DB['balanzas']:
        if mac_of(b['mac']) == mac:
            return 'result', device_out(b)
    n = max([b['id'] for b in DB['balanzas']] + [0]) + 1
    b = {'id': n, 'codigo': 'BAL-%02d' % n, 'nombre': 'Balanza %02d' % n, 'mac': mac,
         'token': secrets.token_hex(16), 'parametros': {}, 'configuraciones': [], 'contador': 0}
    DB['balanzas'].append(b)
    return 'result', device_out(b)


def update_ip(req):
    b = scale(req.body.get('balanzaId'))
    b['ip'] = req.body.get('ip')
    b['mac'] = mac_of(req.body.get('mac')) or b['mac']
    return 'result', device_out(b)


def reset_scale(req):
    b = scale(req.body.get('balanzaId'))
    b['contador'] = 0
    return 'result', device_out(b)


def reset_scale_configurations(req):
    b = scale(req.body.get('balanzaId'))
    b['configuraciones'] = []
    return 'result', device_out(b)


def update_turn(req):
    b = scale(req.body.get('balanzaId'))
    b['turnoId'] = req.body.get('turnoId') or None
    return 'result', {'balanzaId': b['id'], 'turnoId': b['turnoId']}


def store_scale_configuration(req):
    b = scale(req.body.get('balanzaId'))
    cid = find('configuraciones', req.body.get('configuracionId'), msg='Configuración no encontrada')['id']
    key = req.body.get('numerTeclado')
    b['configuraciones'] = [l for l in b['configuraciones'] if l['configuracionId'] != cid and l['numerTeclado'] != key]
    link = {'configuracionId': cid, 'numerTeclado': key}
    b['configuraciones'].append(link)
    return 'result', dict(link, balanzaId=b['id'])


def delete_scale_configurations(req, sid):
    b = scale(sid)
    removed, b['configuraciones'] = b['configuraciones'], []
    return 'results', [dict(l, balanzaId=b['id']) for l in removed]


def show_configuration(req, cid):
    c = find('configuraciones', cid, msg='Configuración no encontrada')
    return 'result', configuration_out(c, req.q.get('balanzaId'))


def all_configurations(req, p, size):
    sid = req.q.get('balanzaId')
    return 'results', [configuration_out(c, sid) for c in page(DB['configuraciones'], p, size)]


def update_range(req, cid):
    # The app (HomeActivity.onUpdateConfiguration) puts the configuration's id in this path.
    c = find('configuraciones', cid, msg='Configuración no encontrada')
    for k in ('pesoBrutoIdeal', 'pesoNetoIdeal', 'destare', 'margenNegativo', 'margenPositivo', 'deshidratacion', 'desgrane'):
        if isinstance(req.body.get(k), (int, float)):
            c[k] = req.body[k]
    c['fechaActualizacion'] = now()
    return 'result', configuration_out(c)


def all_lines(req):
    return 'results', [dict(out(l), sala=out(find('salas', l['salaId']))) for l in DB['lineas']]


def show_material(req, code):
    return 'result', out(find('materiales', code, 'codigo', 'Material no encontrado'))


def operator_session(req):
    b = scale(req.body.get('balanzaId'))
    dni = str(req.body.get('OperadorDni') or '').strip()
    if dni in ('', '0'):
        b['operadorId'] = None  # closes the session: a reply without "id"
        return 'result', {'balanzaId': b['id'], 'operadorId': None}
    o = find('operadores', dni, 'dni', 'Operador no encontrado')
    b['operadorId'] = o['id']
    return 'result', out(o)


def scale_properties(req, sid):
    # The scale is found by id, else by the MAC of the query (sent with '_' for ':').
    mac = mac_of(req.q.get('mac'))
    found = [b for b in DB['balanzas'] if str(b['id']) == sid] or [b for b in DB['balanzas'] if mac and mac_of(b['mac']) == mac]
    if not found:
        raise Fail('Balanza no encontrada')
    b = found[0]
    values = dict(b['parametros'], **{'1': req.base})
    return 'results', [dict(out(p), valor=values[str(p['id'])]) for p in DB['parametros'] if str(p['id']) in values]


def show_origin(req, oid):
    return 'result', out(find('predios', oid, msg='Predio no encontrado'))


def all_origins(req, p, size):
    return 'results', [out(o) for o in page(DB['predios'], p, size)]


def operator_production(req, sid):
    if sid != '0':
        scale(sid)
    dni, day = req.q.get('dni'), req.q.get('fecha') or now()[:10]
    operators = [find('operadores', dni, 'dni', 'Operador no encontrado')] if dni else DB['operadores']
    rows = []
    for o in operators:
        mine = [p for p in DB['productions'] if p['operadorId'] == o['id'] and p['fecha'] == day
                and (sid == '0' or str(p['balanzaId']) == sid)]
        if not mine and not dni:
            continue
        row = {'operadorDni': o['dni'], 'operadorNombre': o['nombre'] + ' ' + o['apellido']}
        for name, kind in (('total', None), ('correctos', 1), ('repetidos', 2), ('bajoPeso', 3), ('sobrePeso', 4)):
            part = [p for p in mine if kind is None or p.get('tipoIncidenciaId') == kind]
            row[name] = len(part)
            row[name + 'Kg'] = round(sum(p.get('pesoBrutoReal') or 0 for p in part) / 1000.0, 3)
        rows.append(row)
    return 'results', sorted(rows, key=lambda r: -r['total'])  # without dni: the day's ranking


def operator_of(value):
    # Production.dniPesadorId carries the operator's id (SerialConnectionThread); a DNI also matches.
    for o in DB['operadores']:
        if value is not None and str(value) in (str(o['id']), o['dni']):
            return o['id']
    return None


def store_production(req):
    p = dict(req.body)
    b = scale(p.get('balanzaId'))
    for old in DB['productions']:
        if p.get('fechaCreacion') and (old['balanzaId'], old.get('fechaCreacion'), old.get('contador')) == \
                (b['id'], p['fechaCreacion'], p.get('contador')):
            raise Fail('La producción ya fue registrada')
    for k in ('dateTurn', 'typeTurnId', 'lineaId'):
        if req.q.get(k):
            p[k] = req.q[k]
    p.update(id=len(DB['productions']) + 1, balanzaId=b['id'], turnoId=p.get('turnoId') or b.get('turnoId'),
             operadorId=operator_of(p.get('dniPesadorId')) or b.get('operadorId'),
             fecha=day_of(p.get('dateTurn')) or day_of(p.get('fechaCreacion')) or now()[:10])
    DB['productions'].append(p)
    b['contador'] += 1
    return 'result', p


def local_production(req):
    b = scale(req.body.get('BalanzaId'))
    report = dict(req.body, balanzaId=b['id'], fechaRecepcion=now())
    DB['localReports'].append(report)
    return 'result', report


def all_turn_types(req, p, size):
    return 'results', [out(t) for t in page(DB['tiposTurno'], p, size)]


def confirm_pause(req):
    b = scale(req.body.get('balanzaId'))
    c = {'turnoPausaId': req.body.get('turnoPausaId'), 'balanzaId': b['id'], 'fechaConfirmacion': now()}
    DB['pauseConfirmations'].append(c)
    return 'result', c


def unlock(req, code):
    u = find('usuarios', code, 'codigoDesbloqueo', 'Código de desbloqueo no válido')
    return 'result', {'id': u['id'], 'nombre': u['nombre']}


def show_variety(req, vid):
    return 'result', variety_out(find('variedades', vid, msg='Variedad no encontrada'))


def all_varieties(req, p, size):
    return 'results', [variety_out(v) for v in page(DB['variedades'], p, size)]


def version_url(req, code, key):
    v = DB['versiones'].get(key)
    if v is None:
        raise Fail('Aplicación no encontrada')
    return 'result', {'url': req.base + v['url'] if v['versionCode'] > int(code) else None}


def last_weight(req, sid):
    b = scale(sid)
    b['ultimoPeso'] = req.body.get('ultimoPeso')
    return 'result', {'balanzaId': b['id'], 'ultimoPeso': b['ultimoPeso']}


ROUTES = [(m, re.compile(p + '/?$'), h) for m, p, h in [
    ('POST', r'api/auth/balanza/([^/]+)', auth_scale),
    ('PUT', r'api/balanza/update/ip', update_ip),
    ('PUT', r'api/balanza/reset', reset_scale),
    ('PUT', r'api/balanza/resetConfigutionsAll', reset_scale_configurations),
    ('POST', r'api/balanza/update/turno', update_turn),
    ('POST', r'api/balanzaconfiguracion/store', store_scale_configuration),
    ('PUT', r'api/balanzaconfiguracion/deleteBulk/(\d+)', delete_scale_configurations),
    ('GET', r'api/configuracion/show/(\d+)', show_configuration),
    ('GET', r'api/configuracion/all/(\d+)/(\d+)', all_configurations),
    ('PUT', r'api/configuracion/updateRange/(\d+)', update_range),
    ('GET', r'api/linea/all', all_lines),
    ('GET', r'api/material/show/code/([^/]+)', show_material),
    ('PUT', r'api/operador/SessionBalanzas', operator_session),
    ('GET', r'api/parametro/balanza/(\d+)', scale_properties),
    ('GET', r'api/predio/show/(\d+)', show_origin),
    ('GET', r'api/predio/all/(\d+)/(\d+)', all_origins),
    ('GET', r'api/produccion/productionOperator/(\d+)', operator_production),
    ('POST', r'api/produccion/store', store_production),
    ('POST', r'api/produccion/local', local_production),
    ('GET', r'api/tipoTurno/all/(\d+)/(\d+)', all_turn_types),
    ('PUT', r'api/turnoPausa/confirm', confirm_pause),
    ('GET', r'api/Usuario/unlock/([^/]+)', unlock),
    ('GET', r'api/variedad/show/(\d+)', show_variety),
    ('GET', r'api/variedad/all/(\d+)/(\d+)', all_varieties),
    ('GET', r'api/version/getUrl/(\d+)/([^/]+)', version_url),
    ('POST', r'Pesaje/(\d+)', last_weight),
]]


class Handler(BaseHTTPRequestHandler):
    def handle_any(self):
        url = urlsplit(self.path)
        path = url.path.lstrip('/')
        self.q = {k: v[-1] for k, v in parse_qs(url.query).items()}
        self.base = 'http://%s/' % (self.headers.get('Host') or '%s:%d' % self.server.server_address[:2])
        status, reply = 200, None
        try:
            raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
            self.body = json.loads(raw.decode('utf-8')) if raw.strip() else {}
            if not isinstance(self.body, dict):
                raise ValueError
        except ValueError:
            reply = {'status': 'error', 'error': 'Cuerpo JSON no válido'}
        for method, pattern, handler in ROUTES if reply is None else []:
            m = pattern.match(path)
            if m and method == self.command:
                try:
                    with LOCK:
                        key, value = handler(self, *[unquote(g) for g in m.groups()])
                    reply = {'status': 'ok', key: value}
                except Fail as e:
                    reply = {'status': 'error', 'error': str(e)}
                break
        if reply is None:
            status, reply = 404, {'status': 'error', 'error': 'Ruta no encontrada'}
        data = json.dumps(reply, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        print('%s %s %d%s' % (self.command, self.path, status,
                              ' ' + reply['error'] if reply['status'] == 'error' else ''), flush=True)

    do_GET = do_POST = do_PUT = handle_any

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument('--host', default='127.0.0.2')
    ap.add_argument('--port', type=int, default=5000)
    a = ap.parse_args()
    server = ThreadingHTTPServer((a.host, a.port), Handler)
    print('Backend stand-in on http://%s:%d/' % (a.host, a.port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        sys.exit(0)
