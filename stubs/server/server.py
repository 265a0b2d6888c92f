#!/usr/bin/env python3
"""Local stand-in for the servers the app talks to (none of them is served here):

- the realtime database's REST reads: GET /<path>.json returns that node of DATA/database.json,
  and ?orderBy="field"&equalTo=value keeps the node's children whose field equals value
  (an object keyed like the source);
- the YouTube Data API v3 playlist items list: GET /youtube/v3/playlistItems?part=snippet
  &playlistId=..&maxResults=..&pageToken=..&key=.. over DATA/playlist_items.json
  (playlistId -> list of items), paged with nextPageToken; a valid key is required;
- the more-apps list: GET /more_apps.json -> {"status": 200, "msg": "", "datas": [...]} from
  DATA/more_apps.json.

The app reaches it through the system property onyoutube.server=http://127.0.0.1:PORT/.
Usage: python3 server.py --port 8765 --data stubs/server/sample [--key local-api-key]
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs, unquote


def load(data_dir, name, default):
    path = os.path.join(data_dir, name)
    if not os.path.exists(path):
        return default
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def database_node(root, path):
    node = root
    for segment in [unquote(s) for s in path.split("/") if s]:
        if isinstance(node, dict):
            node = node.get(segment)
        elif isinstance(node, list) and segment.isdigit() and int(segment) < len(node):
            node = node[int(segment)]
        else:
            return None
    return node


def filter_children(node, field, value):
    if isinstance(node, list):
        children = [(str(i), c) for i, c in enumerate(node)]
    elif isinstance(node, dict):
        children = list(node.items())
    else:
        return {}
    return {k: c for k, c in children if isinstance(c, dict) and c.get(field) == value}


def playlist_page(items, offset, max_results):
    page = items[offset:offset + max_results]
    result = {"kind": "youtube#playlistItemListResponse",
              "pageInfo": {"totalResults": len(items), "resultsPerPage": max_results},
              "items": page}
    if offset + max_results < len(items):
        result["nextPageToken"] = "OFFSET%d" % (offset + max_results)
    if offset > 0:
        result["prevPageToken"] = "OFFSET%d" % max(0, offset - max_results)
    return result


class Handler(BaseHTTPRequestHandler):
    def send_json(self, code, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        data_dir = self.server.data_dir
        if url.path == "/youtube/v3/playlistItems":
            self.playlist_items(query, data_dir)
        elif url.path == "/more_apps.json":
            self.send_json(200, {"status": 200, "msg": "", "datas": load(data_dir, "more_apps.json", [])})
        elif url.path.endswith(".json"):
            node = database_node(load(data_dir, "database.json", {}), url.path[:-len(".json")])
            if "orderBy" in query and "equalTo" in query:
                try:
                    field, value = json.loads(query["orderBy"]), json.loads(query["equalTo"])
                except ValueError:
                    self.send_json(400, {"error": "orderBy and equalTo must be JSON values"})
                    return
                node = filter_children(node, field, value)
            self.send_json(200, node)
        else:
            self.send_json(404, {"error": "Not found"})

    def playlist_items(self, query, data_dir):
        if query.get("key") != self.server.api_key:
            self.send_json(403, {"error": {"code": 403, "message": "The request is missing a valid API key.",
                                           "errors": [{"reason": "forbidden"}]}})
            return
        if "playlistId" not in query:
            self.send_json(400, {"error": {"code": 400, "message": "No filter selected."}})
            return
        items = load(data_dir, "playlist_items.json", {}).get(query["playlistId"])
        if items is None:
            self.send_json(404, {"error": {"code": 404, "message": "The playlist cannot be found.",
                                           "errors": [{"reason": "playlistNotFound"}]}})
            return
        token = query.get("pageToken", "")
        try:
            offset = int(token[len("OFFSET"):]) if token.startswith("OFFSET") else 0 if not token else -1
            max_results = min(50, max(0, int(query.get("maxResults", "5"))))
        except ValueError:
            offset = -1
        if offset < 0:
            self.send_json(400, {"error": {"code": 400, "message": "Invalid page token or maxResults."}})
            return
        self.send_json(200, playlist_page(items, offset, max_results))

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description="Local stand-in for the app's servers")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", required=True, help="folder with database.json, playlist_items.json, more_apps.json")
    parser.add_argument("--key", default="local-api-key", help="the YouTube API key accepted")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.data_dir = args.data
    server.api_key = args.key
    print("serving on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
