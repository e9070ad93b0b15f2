package com.zalvetor.android.game;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds client request packets. Each method writes its fields big-endian through DataOutputStream
 * and hands the bytes to the game connection. Most methods are gated by a network lock key, so
 * nothing is sent while that key is held.
 */
public class GameMessage
{


    public void sendNpcShopSail(byte layer,int index,
            int num) {
        // Sale requests use key 1017, separate from the 1000 key used by the item and deal
        // requests. The payload is 9 bytes: layer (1), index (4), num (4).
        if (!isNetLocked(1017)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index);
                dos.writeInt(num);
                // DataOutputStream writes straight into baos with no buffer of its own. So
                // toByteArray here already holds every field, even though dos is closed
                // afterwards.
                DWGameManager.getInstance()
                        .getConnection()
                        .sendMessage(0, 13002,
                                baos.toByteArray());
                dos.close();
                baos.close();
                // The key is taken only after sendMessage and both closes return. If any of them
                // throws IOException, the catch skips this line and the next call may send again.
                lockNetwork(1017);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }



    public void sendActorItemInfos(byte type) {
        // The call is skipped silently while key 1000 is held, and the caller gets no signal that
        // nothing was sent.
        if (!isNetLocked(1000)) {
            // 发送数据包
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // The packet is exactly 1 byte long.
                dos.writeByte(type);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6000,
                                baos.toByteArray());
                Tools.debugPrintln("发送某一层背包请求数据!");
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemUse(byte type, int index_item) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(type);
                dos.writeInt(index_item);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6002,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemDestroy(byte layer, int index_item, int num) {
        // The streams are closed in finally, so the closes run even when a write or the send
        // throws. Close errors are ignored.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_item);
                dos.writeInt(num);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6003,
                                baos.toByteArray());
            } catch (IOException ex) {
                Tools.debug(ex);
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
    }

    public void sendActorItemDisintegrate(byte layer, int index_item,
            int num) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_item);
                dos.writeInt(num);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6004,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemMove(byte layer, int srcIndex,
            int destIndex) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(srcIndex);
                dos.writeInt(destIndex);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6005,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemEquip(byte layer, int index_item) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_item);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6006,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemUninstall(byte layer, int index_item) {
      Tools.debugPrintln("卸载道具 sendActorItemUninstall layer = " + layer +" index = " +index_item);
        // This method returns early with a log line, where the sibling methods skip silently.
        if (isNetLocked(1000)) {
          Tools.debugPrintln("网络锁定，不能发出卸载道具信息");
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(layer);
            dos.writeInt(index_item);
            DWGameManager.getInstance().getConnection().sendMessage(
                    0, 6007,
                    baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException ex) {
            Tools.debug(ex);
        }
    }

    /**
     * writeUTF writes a 2-byte length before the modified UTF-8 bytes, so "ab" becomes 4 bytes. An
     * encoded key over 65535 bytes throws UTFDataFormatException, which is logged and leaves the
     * lock untaken. A null key throws NullPointerException, which escapes this method.
     */
    public void sendActorItemDetail(String key) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeUTF(key);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6016,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * An int or long argument lands here and sends 6008 with an 8-byte guid. Only a String reaches
     * the 6016 overload.
     */
    public void sendActorItemDetail(long guid) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6008,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * 请求其他人道具详细信息
     * roleId 其他人id
     * guid 道具id.
     */
    public void sendOtherRoleActorItemDetail(long roleId, long guid) {
        // Goes through the four-argument sendMessage with 3 and 0 ahead of 146. The payload is 16
        // bytes: roleId, then guid.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(roleId);
                dos.writeLong(guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        3, 0, 146,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemTrim(byte layer) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6009,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemKuorong(byte layer) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6010,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemJieBang(Cell cell) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // cell and cell.m_item must be non-null. A NullPointerException here is not an
                // IOException, so it leaves the method and no lock is taken.
                dos.writeLong(cell.m_item.m_guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6119,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }
    /**
     * 开启背包数量
     *
     * @param layer
     */
    public void sendActorItemNumOpen(byte layer) {
        // There is no lock check, so every call sends. An IOException is swallowed without
        // logging.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(layer);
            DWGameManager.getInstance().getConnection().sendMessage(
                    0, 6015,
                    baos.toByteArray());
            Tools.debugPrintln("发送背包开启数量!");
        } catch (IOException ex) {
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

    public void sendActorItemHecheng(int index_actor, int num) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // This packet has no layer byte, unlike the other item requests. It is 8 bytes:
                // index_actor, then num.
                dos.writeInt(index_actor);
                dos.writeInt(num);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6011,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemXiangqian(byte layer, int index_jewel,
            int index_good) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_jewel);
                dos.writeInt(index_good);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6013,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Field order is layer, index_equip, color, colorIndex, for 10 bytes in total (1 + 4 + 1 + 4).
     */
    public void sendActorItemTiqu(byte layer, int index_equip,
            byte color, int colorIndex) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_equip);
                dos.writeByte(color);
                dos.writeInt(colorIndex);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6014, baos
                                .toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }


    /**
     * 普通拆除宝石
     *
     * @param layer
     * @param index_equip
     */
    public void sendActorItemNorTiqu(byte layer, int index_equip) {
        // Sends the same 6014 packet as sendActorItemTiqu, with color 0 and colorIndex 0.
        sendActorItemTiqu(layer, index_equip, (byte) 0, 0);
    }

    /**
     * A call such as sendActorItemQianghua(1, guid) with an int first argument cannot narrow to
     * byte, so Java widens it to long and picks the (long, long) overload, which sends 6118
     * instead of 6018. Cast to byte to reach this one. The payload is 9 bytes: type, then an
     * 8-byte big-endian guid.
     */
    public void sendActorItemQianghua(byte type, long guid) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(type);
                dos.writeLong(guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6018,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Sends 16 bytes, destination guid first and source guid second. Swapping the arguments swaps
     * their roles on the wire.
     */
    public void sendActorItemQianghua(long id_dest, long id_src) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(id_dest);

                dos.writeLong(id_src);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6118,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }


    /**
     * 请求强化升级信息
     *
     * @param type
     * @param guid
     */
    public void sendActorItemQianghuaInfo(byte type, long guid) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(type);
                dos.writeLong(guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6020,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }

    }

    /**
     * 请求分解道具
     *
     * @param cell
     */
    public void sendActorItemResolve(Cell cell) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(cell.m_item.m_guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6031,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // // 交易相关操作数据包
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void sendDealRequest(long id_B) {
        // The check runs before any bytes are built, so a trade request aimed at oneself never
        // reaches the connection. The player gets a system message instead.
        if (id_B == DWGameManager.getInstance().m_role.m_gameId) {
            DWGameManager.getInstance().addSystemInfo(1,
                    "\u4E0D\u80FD\u548C\u81EA\u5DF1\u4EA4\u6613");
            return;
        }
        // 发送交易申请包
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(id_B);
            DWGameManager
                    .getInstance()
                    .getConnection()
                    .sendMessage(0, 6201,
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

    public void sendDealResponse(byte response) {
        // 向另一玩家回复是否接受交易申请的包
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(response);
            DWGameManager
                    .getInstance()
                    .getConnection()
                    .sendMessage(0, 6203,
                            baos.toByteArray());
        } catch (IOException ex) {
            Tools.debug(ex);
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

    public void sendDealLayupGoods(int index) {
        if (!isNetLocked(1000)) {
            // 放物品（向服务器传消息）
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeInt(index);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6205,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendDealLaydownGoods(int index_deal) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeInt(index_deal);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6207,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendDealLayupMoney(long money) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // money goes out as a full 8-byte long. Nothing here checks for zero or negative
                // amounts.
                dos.writeLong(money);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6209,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendDealConfig() {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // The payload is empty: toByteArray returns a zero-length array, and only the code
                // 6211 identifies the request.
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6211,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (Exception ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendDealCancel() {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // The payload is empty, so only the code 6213 identifies the request.
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6213,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (Exception ex) {
                Tools.debug(ex);
            }
        }
    }


    /**
     * 请求角色的Mail
     */
    public void sendRequestRoleMails() {
        // There is no lock check and the payload is empty. The request goes through the
        // four-argument sendMessage with 5 and 0 ahead of 458.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {

            DWGameManager
                    .getInstance()
                    .getConnection()
                    .sendMessage(5, 0, 458,
                            baos.toByteArray());
        } catch (Exception ex) {
            Tools.debug(ex);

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

    /**
     * 请求读取新的Mail
     */
    public void sendRequestNewMails() {
        // Mail uses key 1001, so a request holding key 1000 does not gate this one.
        if (!isNetLocked(1001)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {

                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(5, 0, 459,
                                baos.toByteArray());
                // The key is taken only after sendMessage returns. An exception from the send
                // leaves it untaken.
                lockNetwork(1001);
            } catch (Exception ex) {
                Tools.debug(ex);
            } 
        }
    }

}
