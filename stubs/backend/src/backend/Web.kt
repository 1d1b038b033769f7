package backend

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

// The web side of the backend stand-in: the site on the app's domain (v1/domain answers it) over
// HTTPS, with the REST side's routes (the billing pages) and the legal documents that the app's
// links name under its file host cdn.<host> (files/<name>, a one-page PDF each, written here). Its
// certificate, for <host> and cdn.<host>, is made at start by the JDK's keytool. This machine's
// resolver knows no cdn.localhost, so the site is also the network's proxy for the names under its
// host: CONNECT <name>:<port> opens a tunnel to that port on this machine (".localhost" names are
// the loopback, RFC 6761). A device reaches the site by trusting [WebSite.certificate] and sending
// those names through [WebSite.proxy] (the launcher, Start.Host, does so).

class WebSite private constructor(private val https: HttpsServer, private val tunnels: ServerSocket) {
    val host = HOST

    /** host:port of the site, the domain that v1/domain answers. */
    val domain: String get() = "$host:${https.address.port}"

    /** The site's self-signed certificate. */
    val certificate: X509Certificate get() = keys.getCertificate(ALIAS) as X509Certificate

    /** The network's proxy (HTTP CONNECT) for the names under [host]. */
    val proxy: InetSocketAddress get() = InetSocketAddress(InetAddress.getLoopbackAddress(), tunnels.localPort)

    fun stop() {
        tunnels.close()
        https.stop(0)
    }

    internal companion object {
        /** Serves [routes] and the legal documents over HTTPS, and the proxy, on free localhost ports. */
        fun start(routes: Router, state: BackendState): WebSite {
            routes.get("files/{name}") { c ->
                Reply(200, legalDocument(c.p("name")) ?: throw notFound("File"), "application/pdf")
            }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD.toCharArray()) }.keyManagers
            val tls = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
            val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply { httpsConfigurator = HttpsConfigurator(tls) }
            routes.serve(state, https)
            val tunnels = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
            thread(isDaemon = true, name = "backend-proxy") {
                while (true) {
                    val client = runCatching { tunnels.accept() }.getOrNull() ?: break
                    thread(isDaemon = true, name = "backend-tunnel") { client.use { tunnel(it) } }
                }
            }
            return WebSite(https, tunnels)
        }
    }
}

private const val HOST = "localhost"
private const val ALIAS = "site"
private const val PASSWORD = "stand-in"

/** The site's key and certificate, made once by the JDK's keytool into a keystore of its own. */
private val keys: KeyStore by lazy {
    val file = File.createTempFile("backend-site", ".p12").apply { delete(); deleteOnExit() }
    val keytool = File(System.getProperty("java.home"), "bin/keytool").path
    val made = ProcessBuilder(
        keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "EC", "-dname", "CN=$HOST", "-ext", "SAN=dns:$HOST,dns:cdn.$HOST",
        "-validity", "30", "-storetype", "PKCS12", "-keystore", file.path, "-storepass", PASSWORD,
    ).redirectErrorStream(true).start().run { inputStream.readBytes(); waitFor() }
    check(made == 0) { "keytool could not make the site's certificate" }
    KeyStore.getInstance(file, PASSWORD.toCharArray())
}

/** CONNECT <name>:<port> for [HOST] or a name under it: a tunnel to that port on this machine; any other request is refused. */
private fun tunnel(client: Socket) {
    val input = client.getInputStream()
    val head = generateSequence { input.line().takeIf { it.isNotEmpty() } }.toList()
    val target = head.firstOrNull()?.split(' ')?.takeIf { it.size == 3 && it[0] == "CONNECT" }?.get(1)
    val name = target?.substringBeforeLast(':')
    val port = target?.substringAfterLast(':')?.toIntOrNull()
    if (port == null || (name != HOST && name?.endsWith(".$HOST") != true)) {
        client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
        return
    }
    Socket(InetAddress.getLoopbackAddress(), port).use { server ->
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
        thread(isDaemon = true, name = "backend-tunnel") { runCatching { server.getInputStream().copyTo(client.getOutputStream()) } }
        runCatching { input.copyTo(server.getOutputStream()) }
    }
}

/** One line of a request head, read byte by byte (what follows the head belongs to the tunnel). */
private fun InputStream.line(): String =
    generateSequence { read().takeIf { it >= 0 && it != '\n'.code } }.joinToString("") { it.toChar().toString() }.trimEnd('\r')

/** The legal documents that the app's links name (its string resources *_link: files/<name>), by file name and title. */
private val LEGAL_DOCUMENTS = mapOf(
    "customer_agreement.pdf" to "Customer Agreement",
    "risk_warning.pdf" to "Risk Warning",
    "aml_policy.pdf" to "Anti-Money Laundering Policy",
    "complaint_handling_policy.pdf" to "Complaint Handling Policy",
)

/** The document [name] as a one-page A4 PDF with its title (PDF 1.4, with its cross-reference table); null for no such document. */
internal fun legalDocument(name: String): String? {
    val title = LEGAL_DOCUMENTS[name] ?: return null
    val text = "BT /F1 20 Tf 56 770 Td ($title) Tj /F1 11 Tf 0 -32 Td (A legal document of the backend stand-in.) Tj ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val pdf = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = pdf.length
    pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { pdf.append("${it.toString().padStart(10, '0')} 00000 n \n") }
    return pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toString()
}
