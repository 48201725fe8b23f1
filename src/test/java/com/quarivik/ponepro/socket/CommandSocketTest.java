/*
 * Drives the app's command socket in two ways. First it feeds a private instance's handler with
 * fake Netty message events and no network, to check how reply chunks are joined, where the
 * session token comes from and how file-list replies are parsed. Then it uses the shared,
 * connected instance against the in-memory camera for the viewfinder, card space and format
 * requests.
 */
package com.quarivik.ponepro.socket;

import static org.junit.Assert.assertEquals;

import com.quarivik.ponepro.UI.Activity.CameraCase;
import com.quarivik.ponepro.entity.NormalVideo;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.MessageEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommandSocketTest extends CameraCase {
    private final CommandSocket socket = new CommandSocket();
    /**
     * The handler is an inner class bound to this socket, so the parsed fields land on socket and
     * not on the shared instance.
     */
    private final CommandSocket.CommandChannelHandler handler = socket.new CommandChannelHandler();

    private void receive(String... chunks) {
        for (final String chunk : chunks) {
            // The context is null and every getter but getMessage gives null, so this relies on
            // the handler using only the message text.
            handler.messageReceived(null, new MessageEvent() {
                public Object getMessage() {
                    return chunk;
                }

                public SocketAddress getRemoteAddress() {
                    return null;
                }

                public Channel getChannel() {
                    return null;
                }

                public ChannelFuture getFuture() {
                    return null;
                }
            });
        }
    }

    @Test
    public void chunksAreJoinedUntilOneEndsWithBraceAndThe257ReplyGivesTheToken() {
        // Only the second chunk ends with '}', so the first must be held and joined to it. The 257
        // reply's param 7 then becomes the token "7".
        receive("{\"rval\":0,\"msg_id\":257,", "\"param\":7}");
        assertEquals("{\"rval\":0,\"msg_id\":257,\"param\":7}", socket.result_json);
        assertEquals("7", socket.tokenNum);
    }

    @Test
    public void theListReplyIsParsedForTheListAskedFor() {
        final List<List<NormalVideo>> lists = new ArrayList<>();
        socket.setCallBack(lists::add);
        // Each ask is followed by the same listing reply and a callback, so all three kinds must
        // come out as the parsed list.
        for (Runnable ask : new Runnable[]{socket::getNormalVideo, socket::getEventVideo, socket::getPhote}) {
            ask.run();
            receive("{\"rval\":0,\"msg_id\":268435458,\"listing\":[{\"filename\":\"A.JPG\",", "\"filepath\":\"/tmp/SD0/A.JPG\"}]}");
            socket.doCallBackMethod();
        }
        // One list per ask, each holding the one entry from the reply.
        assertEquals(3, lists.size());
        for (List<NormalVideo> list : lists) {
            assertEquals("/tmp/SD0/A.JPG", list.get(0).filepath);
        }
    }

    @Test
    public void cardAndViewfinderRequestsAreAnsweredByTheCamera() throws Exception {
        // A file in the MAX video folder gives the format request something to delete.
        File file = new File(card.getRoot(), "VIDEO/M_video/MOVIE20261216_120000_A.MP4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        connect(MAX);
        CommandSocket live = CommandSocket.getInstance();
        live.stopVF();
        waitFor(0, () -> !camera.viewfinder);
        live.resetVF();
        waitFor(0, () -> camera.viewfinder);
        live.getSpace("total");
        // The total reply must carry the card size set on the camera.
        waitFor(0, () -> live.result_json_str.contains("\"rval\":0,\"msg_id\":5,\"type\":\"total\",\"param\":" + camera.capacityKB));
        live.formatSdCard();
        waitFor(0, () -> !file.exists());
    }
}
