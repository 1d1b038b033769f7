/*
 * Opens a transport's socket on a worker thread and publishes the resulting streams to the joc
 * transport. After startLatch opens and handshakeBarrier is met, it connects directly or through
 * transport.T, wraps the socket in TLS when transport.D is set, hands the output side to asyncSink
 * and builds a reader over the input side. The finally block runs on success and on every failure
 * path, setting transport.v and counting down doneLatch so a waiting thread can proceed; only
 * success goes on to record the socket in transport.F under transport.m.
 */
package com;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class HandshakeRunnable implements Runnable {
    public final joc transport;
    public final CountDownLatch startLatch;
    public final CyclicBarrier handshakeBarrier;
    public final zl0 asyncSink;
    public final CountDownLatch doneLatch;

    public HandshakeRunnable(joc transport, CountDownLatch startLatch, CyclicBarrier handshakeBarrier, zl0 asyncSink, CountDownLatch doneLatch) {
        this.transport = transport;
        this.startLatch = startLatch;
        this.handshakeBarrier = handshakeBarrier;
        this.asyncSink = asyncSink;
        this.doneLatch = doneLatch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        joc transport = this.transport;
        // Starts as a source that reports end of data at once, so a failure before the real stream
        // is built still leaves the reader something to read.
        moe source = new moe(new EmptySource());
        try {
            try {
                this.startLatch.await();
                this.handshakeBarrier.await(1000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the connection still goes ahead.
                Thread.currentThread().interrupt();
            } catch (TimeoutException | BrokenBarrierException e) {
                // The barrier must be met within 1000 ms; otherwise the transport is failed with
                // INTERNAL_ERROR and the method returns.
                transport.n(0, af6.INTERNAL_ERROR, zlg.n.h("Timed out waiting for second handshake thread. The transport executor pool may have run out of threads"));
                return;
            }
            hy8 proxiedAddress = transport.T;
            if (proxiedAddress == null) {
                transport.a_4 = transport.C.createSocket(transport.c.getAddress(), transport.c.getPort());
            } else {
                InetSocketAddress proxyAddress = proxiedAddress.a;
                if (proxyAddress == null) {
                    throw zlg.m.h("Unsupported SocketAddress implementation " + String.valueOf(transport.T.a.getClass())).a();
                }
                transport.a_4 = joc.b(transport, proxiedAddress.b, proxyAddress, proxiedAddress.d, proxiedAddress.e);
            }
            SSLSocketFactory sSLSocketFactory = transport.D;
            if (sSLSocketFactory != null) {
                HostnameVerifier verifier = transport.E;
                Socket plainSocket = transport.a_4;
                String authority = transport.d_3;
                URI uri = io.grpc.internal.u.a(authority);
                // The TLS host is the authority's URI host, or the raw authority when that host is
                // null.
                SSLSocket sslSocket = bpc.a(sSLSocketFactory, verifier, plainSocket, uri.getHost() != null ? uri.getHost() : authority, transport.f(), transport.I);
                transport.b = sslSocket.getSession();
                transport.a_4 = sslSocket;
            }
            // Disables Nagle's algorithm so small writes are sent without delay.
            transport.a_4.setTcpNoDelay(true);
            Socket socket = transport.a_4;
            hfg inputTimeout = new hfg(socket);
            source = new moe(new dm0(inputTimeout, new ho9(socket.getInputStream(), inputTimeout)));
            Socket connected = transport.a_4;
            hfg outputTimeout = new hfg(connected);
            this.asyncSink.a(new cm0(outputTimeout, new v0d(connected.getOutputStream(), outputTimeout)), transport.a_4);
            in0 in0Var = transport.w;
            in0Var.getClass();
            in0.a aVar = new in0.a(in0Var);
            aVar.c(mo8.a, transport.a_4.getRemoteSocketAddress());
            aVar.c(mo8.b, transport.a_4.getLocalSocketAddress());
            aVar.c(mo8.c, transport.b);
            // Security level is NONE without a TLS session and PRIVACY_AND_INTEGRITY with one.
            aVar.c(oo8.a, transport.b == null ? tlf.NONE : tlf.PRIVACY_AND_INTEGRITY);
            transport.w = aVar.a();
        } catch (amg e) {
            transport.n(0, af6.INTERNAL_ERROR, e.a);
            return;
        } catch (Exception e) {
            transport.j(e);
            return;
        } finally {
            // A reader is always published, even on failure, and the waiting thread released.
            transport.i.getClass();
            transport.v = transport.new e(new pv8.c(source));
            this.doneLatch.countDown();
        }
        // Reached only when no catch returned, so F is set only after the socket was set up.
        synchronized (transport.m) {
            Socket socket = transport.a_4;
            i11.l(socket, "socket");
            transport.F = socket;
            SSLSession sSLSession = transport.b;
            if (sSLSession != null) {
                new v2a.a(sSLSession);
            }
        }
    }
}
