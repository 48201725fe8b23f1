package com.quarivik.ponepro.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarivik.ponepro.entity.NormalVideo;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.MessageEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class CommandSocketTest {
    @Rule
    public TemporaryFolder card = new TemporaryFolder();
    private final CommandSocket socket = new CommandSocket();
    private final CommandSocket.CommandChannelHandler handler = socket.new CommandChannelHandler();

    private void receive(String... chunks) {
        for (final String chunk : chunks) {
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

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void chunksAreJoinedUntilOneEndsWithBraceAndThe257ReplyGivesTheToken() {
        receive("{\"rval\":0,\"msg_id\":257,", "\"param\":7}");
        assertEquals("{\"rval\":0,\"msg_id\":257,\"param\":7}", socket.result_json);
        assertEquals("7", socket.tokenNum);
    }

    @Test
    public void theListReplyIsParsedForTheListAskedFor() {
        final List<List<NormalVideo>> lists = new ArrayList<>();
        socket.setCallBack(lists::add);
        for (Runnable ask : new Runnable[]{socket::getNormalVideo, socket::getEventVideo, socket::getPhote}) {
            ask.run();
            receive("{\"rval\":0,\"msg_id\":268435458,\"listing\":[{\"filename\":\"A.JPG\",", "\"filepath\":\"/tmp/SD0/A.JPG\"}]}");
            socket.doCallBackMethod();
        }
        assertEquals(3, lists.size());
        for (List<NormalVideo> list : lists) {
            assertEquals("/tmp/SD0/A.JPG", list.get(0).filepath);
        }
    }

    @Test
    public void cardAndViewfinderRequestsAreAnsweredByTheCamera() throws Exception {
        File file = new File(card.getRoot(), "VIDEO/M_video/MOVIE20261216_120000_A.MP4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        CameraStandIn camera = new CameraStandIn(card.getRoot());
        camera.start();
        try {
            final CommandSocket live = CommandSocket.getInstance();
            live.tokenNum = "";
            live.connect();
            waitFor(() -> !live.tokenNum.isEmpty());
            live.stopVF();
            waitFor(() -> !camera.viewfinder);
            live.resetVF();
            waitFor(() -> camera.viewfinder);
            live.getSpace("total");
            waitFor(() -> live.result_json_str.contains("\"rval\":0,\"msg_id\":5,\"type\":\"total\",\"param\":" + camera.capacityKB));
            live.formatSdCard();
            waitFor(() -> !file.exists());
        } finally {
            camera.stop();
        }
    }
}
