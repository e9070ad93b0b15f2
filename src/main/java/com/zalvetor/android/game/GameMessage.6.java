package com.zalvetor.android.game;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.item.MailItem;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds and sends client requests. Each method writes its fields through a DataOutputStream into
 * a byte array, so the order of the write calls is the wire layout the server reads. Reordering
 * fields or changing a width (short vs int) changes the message. DataOutputStream does not buffer,
 * so toByteArray sees every byte without a flush.
 */
public class GameMessage {

    /**********************************************************************
     * 标明该邮件已经被读
     **********************************************************************/
    /**
     * 标明该邮件已经被读
     *
     * @param id
     *            long
     */
    public void sendChangeMailState(long id) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(id);
            int gameProtocolType = 40079;
            // The catch takes any Exception, so a runtime failure from the connection is logged
            // rather than thrown to the caller.
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
        } catch (Exception e) {
            Tools.debug(e);
        } finally {
            // Closing the DataOutputStream also closes baos. Closing a ByteArrayOutputStream has
            // no effect, so the bytes already taken by toByteArray are unaffected. Each close has
            // its own try, so a failure in the first still runs the second.
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 删除邮件
     **********************************************************************/
    /**
     * 删除邮件
     *
     * @param array
     *            要删除的邮件
     */
    public void sendRequestDeleteMails(CopyOnWriteArrayList<MailItem> array) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MailItem item;
        try {
            // The count is sent as a signed 16-bit short, and the loop uses the same cast value,
            // so the count and the ids written always agree. A list above 32767 entries wraps:
            // 40000 becomes -25536 and no ids are written.
            short size = (short) array.size();
            dos.writeShort(size);
            for (int i = 0; i < size; i++) {
                // get(i) throws if another thread shrinks the list after size() was read. The
                // catch below logs that, and nothing is sent because sendMessage comes after the
                // loop.
                item = array.get(i);
                dos.writeLong(item.m_id);
            }
            int gameProtocolType = 460;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
        } catch (Exception e) {
            Tools.debug(e);
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 获取附件
     **********************************************************************/
    /**
     * 获取附件
     *
     * @param id
     *            long
     */
    public void sendRequestGetAnnex(long id) {
        // Returns without sending while lock 1001 is reported held. sendMail checks and takes the
        // same id.
        if (isNetLocked(1001)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(id);
            int gameProtocolType = 7002;
            DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
            Tools.debugPrintln("发送指令：7002成功。");
            // The lock is taken only after sendMessage returns normally, so a failed encode or
            // send leaves it untaken.
            lockNetwork(1001);
        } catch (Exception e) {
            Tools.debug(e);
        }
    }

    /***********************************************************************
     * 写信
     **********************************************************************/
    /**
     * 写信
     *
     * @param mail
     *            MailItem
     */
    public void sendMail(MailItem mail) {
        if (isNetLocked(1001)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // writeUTF throws NullPointerException on null, so each missing string is sent as an
            // empty one. This keeps every field present in the layout.
            String name;
            if (mail.m_recvName == null) {
                name = "";
            } else {
                name = mail.m_recvName;
            }
            dos.writeUTF(name);
            String title;
            if (mail.m_title == null) {
                title = "";
            } else {
                title = mail.m_title;
            }
            dos.writeUTF(title);
            String content;
            if (mail.m_content == null) {
                content = "";
            } else {
                content = mail.m_content;
            }
            dos.writeUTF(content);
            dos.writeLong(mail.m_money);
            // With no attached item, a zero guid and a zero count are written. The payload keeps
            // the same length and field layout either way.
            if (mail.m_item == null) {
                dos.writeLong(0);
                dos.writeShort(0);
            } else {
                dos.writeLong(mail.m_item.m_guid);
                dos.writeShort(mail.m_item.m_num);
            }
            // Only IOException is caught here. A runtime exception from the connection propagates
            // to the caller and skips the lock.
            DWGameManager.getInstance().getConnection().sendMessage(0, 7001,
                    baos.toByteArray());
            Tools.debugPrintln("发送指令7001成功");
            dos.close();
            baos.close();
            lockNetwork(1001);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**********************************************************************
     * 重选请求
     **********************************************************************/
    /**
     * 重选人物（针对一账号多人物）
     */
    public void sendReSel() {
        // Uses lock 1000, the same id as the auction, wanted-list and position requests.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        int gameProtocolType = 124;
        try {
            // The payload is empty; the protocol type alone identifies the request.
            DWGameManager.getInstance().getConnection().sendMessage(3, 0,
                    gameProtocolType, baos.toByteArray());
            Tools.debugPrintln("发送切换角色!");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (Exception e) {
            Tools.debug(e);
        }
    }

    /**********************************************************************
     * 交易所搜索物品离开
     **********************************************************************/
    /**
     * 交易所搜索物品离开
     *
     */
    public void sendAuctionSearchClose() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        int gameProtocolType = 483;
        try {
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**********************************************************************
     * 交易所搜索物品
     **********************************************************************/
    /**
     * 刷新消息
     *
     */
    public void sendAuctionReSearch(byte page_current) {
        // Search type 1 encodes only the page, so these filter values and the null seller and item
        // name are never written.
        byte actorItemtype = 2, actorItemSubType = 2, rare = 2, num_page_server = 2;
        sendAuctionSearch((byte) 1, page_current, num_page_server, actorItemtype, actorItemSubType, rare,
                null, 0, 0, null);
    }

    /**
     * 交易所搜索请求，type_search为0时按条件搜索，为1时按页搜索
     *
     * @param type_search
     * @param page_current
     * @param num_page_server
     * @param actorItemtype
     * @param actorItemSubType
     * @param rare
     * @param sailer
     * @param level_min
     * @param level_max
     * @param itemName
     */
    public void sendAuctionSearch(byte type_search, byte page_current, byte num_page_server, byte actorItemtype, byte actorItemSubType,
                                  byte rare, String sailer, int level_min, int level_max, String itemName) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Type 0 needs non-null sailer and itemName. writeUTF throws NullPointerException on
            // null, and the IOException handler does not catch it. A type other than 0 or 1 sends
            // the type byte alone.
            dos.writeByte(type_search);
            switch (type_search) {
                case 1:
                    dos.writeByte(page_current);
                    break;
                case 0:
                    dos.writeByte(page_current);
                    dos.writeByte(num_page_server);
                    dos.writeByte(actorItemtype);
                    dos.writeByte(actorItemSubType);
                    dos.writeByte(rare);
                    dos.writeUTF(sailer);
                    dos.writeInt(level_min);
                    dos.writeInt(level_max);
                    dos.writeUTF(itemName);
                    break;
                default:
                    break;
            }
            int gameProtocolType = 470;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            // The lock is taken for every search type, including one that sent only the type byte.
            lockNetwork(1000);

        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**********************************************************************
     * 交易所操作
     **********************************************************************/
    /**
     * 查看细节
     *
     * @param sailId
     */
    public void sendAuctionDetail(long sailId) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The sale id is the whole payload. The detail, buyout and cancel requests differ only
            // in protocol type.
            dos.writeLong(sailId);
            int gameProtocolType = 469;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 贡献一口价
     *
     * @param sailId
     */
    public void sendAuctionYikou(long sailId) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(sailId);
            int gameProtocolType = 466;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 取消拍卖
     *
     * @param sailId
     */
    public void sendAuctionCancel(long sailId) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(sailId);
            int gameProtocolType = 468;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 提交拍卖请求
     *
     * @param index
     *            物品在背包里的索引
     * @param num
     *            数目
     * @param jinpai
     *            竞拍值
     * @param yikou
     *            一口价
     */
    public void sendAuctionSail(int index, int num, long jinpai, long yikou) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Field order is index, num, jinpai, yikou. The index and count are 32-bit, the two
            // prices 64-bit.
            dos.writeInt(index);
            dos.writeInt(num);
            dos.writeLong(jinpai);
            dos.writeLong(yikou);
            int gameProtocolType = 5602;
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 聊天频道操作：屏蔽。operation给0
     *
     * @param type
     */
    public void sendChatPingBi(byte type) {
        int operation_close = 0;
        sendChatPindaoOperation(operation_close, type);
    }
    /**********************************************************************
     * 聊天频道操作：开启。operation给1
     **********************************************************************/

    /**
     *
     * @param type
     */
    public void sendChatOpen(byte type) {
        int operation_open = 1;
        sendChatPindaoOperation(operation_open, type);
    }

    /**
     *
     * @param operation_type
     * @param type
     */
    private void sendChatPindaoOperation(int operation_type, byte type) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The int is narrowed to one byte. Only 0 (from sendChatPingBi) and 1 (from
            // sendChatOpen) are passed in.
            byte operation = (byte) operation_type;
            dos.writeByte(operation);// 给1是打开该频道，给0是关闭该频道.
            dos.writeByte(type);
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    432, baos.toByteArray());
        } catch (IOException e) {
            Tools.debug(e);
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
        // Runs whether or not the send succeeded, since it follows the finally block.
        Tools.debugPrintln("发送私聊信息。");
    }

    /**********************************************************************
     * 发送骂人消息
     **********************************************************************/
    /**
     * 发送骂人消息
     *
     * @param content
     */
    public void sendChatQu(String content) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // content must be non-null: writeUTF throws NullPointerException on null, which the
            // IOException handler does not catch. Text over 65535 bytes in modified UTF-8 throws
            // UTFDataFormatException. That is dropped here without logging, and nothing is sent.
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    586, baos.toByteArray());
        } catch (IOException e) {
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 发送帮派聊天消息
     **********************************************************************/
    /**
     * 发送帮派聊天消息
     *
     * @param content
     */
    public void sendChatFamily(String content) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40027, baos.toByteArray());
        } catch (IOException e) {
            Tools.debug(e);
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 发送地图聊天消息
     **********************************************************************/
    /**
     * 发送地图聊天消息
     *
     * @param content
     */
    public void sendChatRealm(String content) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40046, baos.toByteArray());
        } catch (IOException e) {
            Tools.debug(e);
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 发送世界聊天消息
     **********************************************************************/
    /**
     * 发送世界聊天消息
     *
     * @param content
     */
    public void sendChatWorld(String content) {
        Tools.debugPrintln("发送世界喊话");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Same rules as the other chat senders: null content escapes the handler, and an
            // encoding failure is dropped without logging.
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0, 40047,
                    baos.toByteArray());
        } catch (IOException e) {
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 发送世界聊天消息
     **********************************************************************/
    /**
     * 发送世界聊天消息
     *
     * @param id
     * @param content
     */
    public void sendChatWorldBySpeaker(long id, String content) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Content comes before the id here, the reverse of sendChatItemCommitPrivate.
            dos.writeUTF(content);
            dos.writeLong(id);
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    585, baos.toByteArray());
            Tools.debugPrintln("发送世界喊话585");
        } catch (IOException e) {
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 发送队伍聊天消息
     **********************************************************************/
    /**
     * 发送队伍聊天消息
     *
     * @param content
     */
    public void sendChatTeam(String content) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40028, baos.toByteArray());
        } catch (IOException e) {
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 发送装备和物品悬浮聊天框内容
     **********************************************************************/
    /**
     * 发送装备和物品悬浮聊天框内容
     *
     * @param targedId
     * @param content
     */
    public void sendChatItemCommitPrivate(long targedId, String content) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The target id comes before the text here, the reverse of sendChatWorldBySpeaker.
            dos.writeLong(targedId);
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    430, baos.toByteArray());

        } catch (IOException e) {
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**********************************************************************
     * 通缉榜
     **********************************************************************/
    /**
     * 查看细节
     *
     * @param guid
     */
    public void sendWantedSee(long guid) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(guid);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40011, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40011");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 添加冤敌
     *
     * @param guid
     * @param name
     */
    public void sendWantedAddEnemy(long guid, String name) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(guid);
            // writeUTF throws NullPointerException on a null name, and the IOException handler
            // does not catch it.
            dos.writeUTF(name);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40017, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40017");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 请求系统公告信息
     */
    public void sendAnnouncement() {
        // Uses lock 1015, shared only with sendGameNoticeInfo and distinct from 1000 and 1001.
        if (isNetLocked(1015)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The payload is empty; the protocol type alone identifies the request.
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    39, baos.toByteArray());
            Tools.debugPrintln("发送请求系统公告信息 : 39");
            dos.close();
            baos.close();
            lockNetwork(1015);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 请求单元公告信息
     *
     */
    public void sendGameNoticeInfo(byte moduleID) {
        if (isNetLocked(1015)) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The module id goes as one signed byte.
            dos.writeByte(moduleID);
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    601, baos.toByteArray());
            Tools.debugPrintln("发送请求单元公告信息 : 601");
            dos.close();
            baos.close();
            lockNetwork(1015);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 查看坐标（这个只是请求一个"被查看人"坐标，不表示此人为自己的追捕目标）
     *
     * @param guid
     * @param name
     */
    public void sendChecTargetPosition(long guid, String name) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(guid);
            // writeUTF throws NullPointerException on a null name, and the IOException handler
            // does not catch it.
            dos.writeUTF(name);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40010, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40010");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 翻页
     *
     * @param sortType
     * @param page
     * @param line
     */
    public void sendWantedFilp(byte sortType, short page, short line) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(sortType);
            // page and line each go as signed 16-bit shorts, so values above 32767 cannot be
            // expressed.
            dos.writeShort(page);
            dos.writeShort(line);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40013, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40013");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 我的通缉令页面翻页
     *
     * @param page
     * @param line
     */
    public void sendWantedMyPublishFilp(short page, short line) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Same layout as the last two fields of sendWantedFilp, without the leading sort byte.
            dos.writeShort(page);
            dos.writeShort(line);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40012, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40012");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

}
