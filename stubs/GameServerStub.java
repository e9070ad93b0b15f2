/*
 * Stand-in for the game's server: a plain stand-in with no game logic. Everything it sends comes
 * from a scenario file written by whoever runs it, but for the server-list answer, which without
 * an `http:` line defaults to `10000,${host},${tcp}` (its own game port).
 *
 * Run (JDK 17, no dependencies, from the project root):
 *   java stubs/GameServerStub.java <scenario-file>... [--tcp N] [--http N] [--log FILE] [--latency MS]
 * --tcp N   game port (client framing). 0 (default) picks a free port below 32768, because the
 *           client reads a server-list port (306) as a signed short.
 * --http N  server-list port (the POST that core/net/HttpConnect makes). 0 (default) picks any.
 * --log F   also write the log lines to file F (truncated at start).
 * --latency MS  every reply leaves MS milliseconds after its request, as over a real network
 *           (the client takes its network lock just after a request is written). Default 0.
 * Several scenario files are read in order; an id that a later file answers drops what the
 * earlier files said for it, so a small file can change one step of a larger one.
 * Both ports listen on 127.0.0.1 only. The first stdout line is `READY tcp=N http=N` (flushed).
 *
 * Log lines (stdout, and --log file, one line each, flushed):
 *   CONN conn=C from=ADDR | CLOSE conn=C
 *   REQ conn=C id=ID dest=D n=K len=L body=HEX      one per request; K = the K-th arrival of ID
 *   SEND conn=C id=ID len=L                          each packet sent
 *   HTTP METHOD URI -> STATUS
 *
 * Framing (both ways, big-endian): u8 version (1), u8 destination, i32 message id, i32 body
 * length, body. Packets sent have destination 1 (the client). Strings are DataOutput.writeUTF.
 *
 * Scenario format (UTF-8, one statement a line; blank lines and lines starting with # are skipped;
 * there are no trailing comments):
 *   on ID: PACKET                 reply when request ID arrives. Several `on ID` lines = several
 *                                 packets, sent in file order.
 *   on ID #N: PACKET              for the N-th arrival of ID (counted over all connections). The
 *                                 K-th arrival uses the lines with the largest N <= K, so the last
 *                                 one repeats; `on ID:` is the same as `on ID #1:`.
 *   on ID #N:                     (nothing after the colon) for that arrival, send nothing.
 *   on ID [#N] after MSms: PACKET push PACKET MS milliseconds after that request (same #N rule).
 *   at MSms: PACKET               push PACKET MS milliseconds after each connection opens.
 *   http: TEXT                    body of the server-list answer; default `10000,${host},${tcp}`
 *                                 (status 10000 = use that host and port; HttpConnect reads
 *                                 `status,host,port`).
 *   file /PATH: FILE              the HTTP port serves FILE's bytes at /PATH (FILE relative to the
 *                                 scenario file), e.g. a client update package.
 *   PACKET = REPLYID FIELD...     with FIELD one of
 *     byte:N short:N int:N long:N   numbers (byte/short/int also take unsigned values: short:40000)
 *     bool:true|false|1|0           also boolean:
 *     utf:TEXT                      writeUTF; utf:"two words" for spaces (\" and \\ inside quotes),
 *                                   utf: or utf:"" for the empty string
 *     hex:0A0B..                    raw bytes
 *     file:PATH                     the file's raw bytes (PATH relative to the scenario file)
 *     lfile:PATH                    i32 length of the file, then its bytes
 *     flen:PATH                     i32 length of the file only
 *   Placeholders anywhere in a line: ${host} (127.0.0.1), ${tcp}, ${http} (the ports listened on).
 *   Repeated structures (n x {...}) are written out by hand.
 * Keep-alive: the client sends 103 about every 30 s. Like every other id it gets nothing unless
 * the scenario has an `on 103` rule; write one only if wanted.
 * Example (see stubs/scenarios/start.txt):
 *   on 157: 30005 byte:0
 *   on 902: 30001 utf:1 int:0
 *   on 101: 302 byte:0 byte:2 utf:hero
 *   on 131 after 5000ms: 379 byte:1 long:7
 *   on 903: 30006 utf:a.zip flen:a.zip lfile:a.zip   (a whole zip in one chunk: key, size, chunk)
 *   at 3000ms: 607 long:0
 */

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class GameServerStub {
	static final String HOST = "127.0.0.1";

	/** One prepared packet (full frame) and when to send it. */
	record Packet(int id, long delayMs, byte[] frame) {}

	static final Map<Integer, TreeMap<Integer, List<Packet>>> rules = new HashMap<>();
	static final List<Packet> atConnect = new ArrayList<>();
	static final Map<Integer, Integer> arrivals = new HashMap<>();
	static String httpAnswer = "10000,${host},${tcp}";
	static final Map<String, Path> httpFiles = new HashMap<>();
	static PrintWriter logFile;
	static int connCount;
	static long latency;
	static Set<Integer> thisFile = new HashSet<>();

	public static void main(String[] args) throws Exception {
		List<String> scenarios = new ArrayList<>();
		String logPath = null;
		int tcp = 0, http = 0;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--tcp" -> tcp = Integer.parseInt(args[++i]);
			case "--http" -> http = Integer.parseInt(args[++i]);
			case "--log" -> logPath = args[++i];
			case "--latency" -> latency = Long.parseLong(args[++i]);
			default -> scenarios.add(args[i]);
			}
		}
		if (scenarios.isEmpty()) {
			System.err.println("usage: java stubs/GameServerStub.java <scenario-file> [--tcp N] [--http N] [--log FILE] [--latency MS]");
			System.exit(2);
		}
		ServerSocket server = bindTcp(tcp);
		HttpServer httpServer = HttpServer.create(new InetSocketAddress(HOST, http), 0);
		Map<String, String> vars = Map.of("host", HOST, "tcp", "" + server.getLocalPort(),
				"http", "" + httpServer.getAddress().getPort());
		try {
			for (String scenario : scenarios) {
				load(Paths.get(scenario), vars);
			}
		} catch (Exception e) {
			System.err.println("scenario error: " + e.getMessage());
			System.exit(2);
		}
		if (logPath != null) {
			logFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logPath), StandardCharsets.UTF_8));
		}
		String answer = subst(httpAnswer, vars);
		httpServer.createContext("/", ex -> {
			Path served = httpFiles.get(ex.getRequestURI().getPath());
			boolean ok = served != null || ex.getRequestURI().getPath().equals("/android_HTTP/http_findServerInfo");
			byte[] body = served != null ? Files.readAllBytes(served) : (ok ? answer : "not found").getBytes(StandardCharsets.UTF_8);
			ex.getRequestBody().readAllBytes();
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(ok ? 200 : 404, body.length);
			ex.getResponseBody().write(body);
			ex.close();
			log("HTTP " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (ok ? 200 : 404));
		});
		httpServer.start();
		log("READY tcp=" + server.getLocalPort() + " http=" + httpServer.getAddress().getPort());
		while (true) {
			Socket s = server.accept();
			int conn;
			synchronized (GameServerStub.class) {
				conn = ++connCount;
			}
			new Thread(() -> serve(s, conn), "conn-" + conn).start();
		}
	}

	/** Binds the game port; 0 picks a free port below 32768 (the client reads ports as short). */
	static ServerSocket bindTcp(int port) throws IOException {
		if (port != 0) {
			return new ServerSocket(port, 50, InetAddress.getByName(HOST));
		}
		Random r = new Random();
		for (int i = 0; i < 200; i++) {
			try {
				return new ServerSocket(20000 + r.nextInt(12768), 50, InetAddress.getByName(HOST));
			} catch (BindException e) {
				// taken: try another
			}
		}
		throw new BindException("no free port in 20000-32767");
	}

	static synchronized void log(String line) {
		System.out.println(line);
		System.out.flush();
		if (logFile != null) {
			logFile.println(line);
			logFile.flush();
		}
	}

	/** Serves one client connection: reads framed requests and sends the scenario's packets. */
	static void serve(Socket s, int conn) {
		ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
		log("CONN conn=" + conn + " from=" + s.getRemoteSocketAddress());
		try (s) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			OutputStream out = s.getOutputStream();
			for (Packet p : atConnect) {
				timer.schedule(() -> send(out, conn, p), p.delayMs(), TimeUnit.MILLISECONDS);
			}
			while (true) {
				in.readUnsignedByte(); // version
				int dest = in.readUnsignedByte();
				int id = in.readInt();
				int len = in.readInt();
				if (len < 0 || len > (64 << 20)) {
					log("BAD conn=" + conn + " id=" + id + " len=" + len);
					break;
				}
				byte[] body = new byte[len];
				in.readFully(body);
				List<Packet> answer;
				int n;
				synchronized (arrivals) {
					n = arrivals.merge(id, 1, Integer::sum);
					TreeMap<Integer, List<Packet>> byArrival = rules.get(id);
					Map.Entry<Integer, List<Packet>> e = byArrival == null ? null : byArrival.floorEntry(n);
					answer = e == null ? List.of() : e.getValue();
				}
				log("REQ conn=" + conn + " id=" + id + " dest=" + dest + " n=" + n + " len=" + len
						+ " body=" + HexFormat.of().formatHex(body));
				for (Packet p : answer) {
					if (latency + p.delayMs() <= 0) {
						send(out, conn, p);
					} else {
						timer.schedule(() -> send(out, conn, p), latency + p.delayMs(), TimeUnit.MILLISECONDS);
					}
				}
			}
		} catch (EOFException e) {
			// client closed
		} catch (IOException e) {
			log("ERROR conn=" + conn + " " + e);
		} finally {
			timer.shutdownNow();
			log("CLOSE conn=" + conn);
		}
	}

	static void send(OutputStream out, int conn, Packet p) {
		try {
			synchronized (out) {
				out.write(p.frame());
				out.flush();
			}
			log("SEND conn=" + conn + " id=" + p.id() + " len=" + (p.frame().length - 10));
		} catch (IOException e) {
			log("ERROR conn=" + conn + " sending " + p.id() + ": " + e);
		}
	}

	// ---- scenario ----

	static void load(Path file, Map<String, String> vars) throws IOException {
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		Path dir = file.toAbsolutePath().getParent();
		thisFile.clear();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			try {
				parseLine(subst(line, vars), dir);
			} catch (Exception e) {
				String why = e instanceof NoSuchFileException ? "no such file " + e.getMessage() : e.getMessage();
				throw new IOException(file + ":" + (i + 1) + ": " + why + "\n  " + line);
			}
		}
	}

	static void parseLine(String line, Path dir) throws IOException {
		int colon = line.indexOf(':');
		if (colon < 0) {
			throw new IOException("missing ':'");
		}
		String[] head = line.substring(0, colon).trim().split("\\s+");
		String rest = line.substring(colon + 1).trim();
		if (head.length == 1 && head[0].equals("http")) {
			httpAnswer = rest;
			return;
		}
		if (head.length == 2 && head[0].equals("file")) {
			httpFiles.put(head[1], dir.resolve(rest));
			return;
		}
		if (head.length == 2 && head[0].equals("at")) {
			atConnect.add(packet(rest, millis(head[1]), dir));
			return;
		}
		if (!head[0].equals("on") || head.length < 2) {
			throw new IOException("expected 'on ID ...:', 'at MSms:' or 'http:'");
		}
		int id = Integer.parseInt(head[1]);
		int nth = 1;
		long delay = 0;
		for (int k = 2; k < head.length; k++) {
			if (head[k].startsWith("#")) {
				nth = Integer.parseInt(head[k].substring(1));
				if (nth < 1) {
					throw new IOException("#N must be 1 or more");
				}
			} else if (head[k].equals("after") && k + 1 < head.length) {
				delay = millis(head[++k]);
			} else {
				throw new IOException("unexpected '" + head[k] + "'");
			}
		}
		if (thisFile.add(id)) {
			rules.remove(id);
		}
		List<Packet> group = rules.computeIfAbsent(id, x -> new TreeMap<>()).computeIfAbsent(nth, x -> new ArrayList<>());
		if (!rest.isEmpty()) {
			group.add(packet(rest, delay, dir));
		}
	}

	static long millis(String s) {
		return Long.parseLong(s.endsWith("ms") ? s.substring(0, s.length() - 2) : s);
	}

	static String subst(String line, Map<String, String> vars) throws IOException {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (true) {
			int a = line.indexOf("${", i);
			if (a < 0) {
				return sb.append(line.substring(i)).toString();
			}
			int b = line.indexOf('}', a);
			String v = b < 0 ? null : vars.get(line.substring(a + 2, b));
			if (v == null) {
				throw new IOException("unknown placeholder at '" + line.substring(a) + "'");
			}
			sb.append(line, i, a).append(v);
			i = b + 1;
		}
	}

	/** Builds the frame of one packet: `REPLYID FIELD...`. */
	static Packet packet(String spec, long delay, Path dir) throws IOException {
		List<String> tokens = tokenize(spec);
		int id = Integer.parseInt(tokens.get(0));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(body);
		for (String t : tokens.subList(1, tokens.size())) {
			int c = t.indexOf(':');
			if (c < 0) {
				throw new IOException("field '" + t + "' is not type:value");
			}
			String type = t.substring(0, c), v = t.substring(c + 1);
			switch (type) {
			case "byte" -> d.writeByte((int) num(v, -128, 255));
			case "short" -> d.writeShort((int) num(v, -32768, 65535));
			case "int" -> d.writeInt((int) num(v, Integer.MIN_VALUE, 0xFFFFFFFFL));
			case "long" -> d.writeLong(Long.decode(v));
			case "bool", "boolean" -> d.writeBoolean(bool(v));
			case "utf" -> d.writeUTF(v);
			case "hex" -> d.write(HexFormat.of().parseHex(v));
			case "file" -> d.write(Files.readAllBytes(dir.resolve(v)));
			case "lfile" -> {
				byte[] b = Files.readAllBytes(dir.resolve(v));
				d.writeInt(b.length);
				d.write(b);
			}
			case "flen" -> d.writeInt((int) Files.size(dir.resolve(v)));
			default -> throw new IOException("unknown field type '" + type + "'");
			}
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(frame);
		f.writeByte(1); // version
		f.writeByte(1); // destination: the client
		f.writeInt(id);
		f.writeInt(body.size());
		body.writeTo(f);
		return new Packet(id, delay, frame.toByteArray());
	}

	static long num(String v, long min, long max) throws IOException {
		long n = Long.decode(v);
		if (n < min || n > max) {
			throw new IOException("value " + v + " out of range");
		}
		return n;
	}

	static boolean bool(String v) throws IOException {
		switch (v) {
		case "true", "1" -> { return true; }
		case "false", "0" -> { return false; }
		default -> throw new IOException("bad boolean '" + v + "'");
		}
	}

	/** Splits on whitespace; "..." quotes keep spaces (\" and \\ escape inside quotes). */
	static List<String> tokenize(String s) throws IOException {
		List<String> out = new ArrayList<>();
		StringBuilder t = new StringBuilder();
		boolean inToken = false, quoted = false;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (quoted) {
				if (ch == '\\' && i + 1 < s.length()) {
					t.append(s.charAt(++i));
				} else if (ch == '"') {
					quoted = false;
				} else {
					t.append(ch);
				}
			} else if (Character.isWhitespace(ch)) {
				if (inToken) {
					out.add(t.toString());
					t.setLength(0);
					inToken = false;
				}
			} else {
				inToken = true;
				if (ch == '"') {
					quoted = true;
				} else {
					t.append(ch);
				}
			}
		}
		if (quoted) {
			throw new IOException("unclosed quote");
		}
		if (inToken) {
			out.add(t.toString());
		}
		return out;
	}
}
