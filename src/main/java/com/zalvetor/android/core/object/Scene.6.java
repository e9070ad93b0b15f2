package com.zalvetor.android.core.object;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.net.BaseConnection;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIMail;
import com.zalvetor.android.ui.window.UIMap;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;

/**
 * Container for SceneHandler, which turns one server order id into a call on the receiver that
 * owns that message's payload.
 */
public class Scene extends DWSerializable {

    // Nested message handler: reads the incoming server order id
    // and routes the data stream to the matching receiver.
    public class SceneHandler extends AbstractGameHandler {

        /**
         * The payload in dis belongs entirely to the receiver chosen for the order, and this
         * method reads nothing from it itself. Every path returns false, including a failed read.
         * Any Exception from a receiver is caught and logged instead of reaching the caller,
         * despite the throws clause, so only Errors escape.
         */
        @Override
        public boolean recvMessage(int pos, DataInputStream dis)
                throws Exception {

            // The id comes from the static field filled when the packet header was parsed, not
            // from dis or pos. It must already hold this packet's id before recvMessage runs, or
            // the payload is handed to the wrong reader.
            int order = BaseConnection.s_perseOrderID;

            try {
                // This runs first for every order, including ids that fall to default, so the
                // network lock is released even for ignored messages. It sits inside the try, so
                // if it throws, no receiver is called and the exception is only logged.
                DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
                // Each case hands dis to exactly one reader. Window fields without a null check
                // are dereferenced directly. If such a window is null, the NullPointerException is
                // caught below and the message is dropped with its payload unread.
                switch (order) {

                    // Orders 31 to 36 form the system-info categories. The category passed to
                    // addSystemInfo is the order minus 31: 31 gives 0, 34 gives 3, 36 gives 5.
                    case 31:
                        Tools.debugPrintln("读取A类提示!");
                        DWGameManager.getInstance().addSystemInfo(0, recvReadString(dis));
                        break;
                    case 32:
                        Tools.debugPrintln("读取B类提示!");
                        DWGameManager.getInstance().addSystemInfo(1, recvReadString(dis));
                        break;
                    case 33:
                        Tools.debugPrintln("读取C类提示!");
                        DWGameManager.getInstance().addSystemInfo(2, recvReadString(dis));
                        break;
                    case 34:
                        Tools.debugPrintln("读取D类提示!");
                        DWGameManager.getInstance().addSystemInfo(3, recvReadString(dis));
                        break;
                    // Order 35, which would be category 4 in that numbering, goes through recvInfo
                    // instead of addSystemInfo.
                    case 35:
                        Tools.debugPrintln("读取E类提示!");
                        recvInfo(dis);
                        break;
                    case 36:
                        Tools.debugPrintln("读取F类提示!");
                        DWGameManager.getInstance().addSystemInfo(5, recvReadString(dis));
                        break;
                    case 37:
                        Tools.debugPrintln("读取系统信息!");
                        // Order 37 uses recvSysInfo and is outside the 0 to 5 category numbering
                        // above.
                        recvSysInfo(dis);
                        break;

                    case 38:
                        recvChatWorld(dis);
                        break;
                    case 39:
                        Tools.debugPrintln("recv 公告提示");
                        UIWindows.getInstance().m_announ.recvAnnouncement(dis);
                        break;
                    case 310:
                        Tools.debugPrintln("读取社交列表!");
                        UIWindows.getInstance().m_social.recvSocialList(dis);
                        break;
                    case 311:
                        Tools.debugPrintln("读取社交列表添加玩家!");
                        UIWindows.getInstance().m_social.recvSocialAdd(dis);
                        break;
                    case 312:
                        Tools.debugPrintln("读取添加好友确认信息!");
                        UIWindows.getInstance().m_social.recvSocialConfirmation(dis);
                        break;
                    case 313:
                        Tools.debugPrintln("读取社交列表删除玩家!");
                        UIWindows.getInstance().m_social.recvSocialDelete(dis);
                        break;
                    case 314:
                        recvChatInfos(dis);
                        break;
                    case 319:
                        Tools.debugPrintln("recv组队是否成功");
                        UIWindows.getInstance().m_social.recvTeamIsSucceed(dis);
                        break;
                    case 320:
                        Tools.debugPrintln("recv组队请求是否同意");
                        UIWindows.getInstance().m_social.recvTeamIsAgree(dis);
                        break;
                    case 321:
                        Tools.debugPrintln("recv获得全队信息");
                        UIWindows.getInstance().m_social.recvTeamInfo(dis);
                        break;
                    case 322:
                        Tools.debugPrintln("recv退出队伍是否成功");
                        UIWindows.getInstance().m_social.recvTeamRequst(dis);
                        break;
                    case 323:
                        Tools.debugPrintln("recv队长操作SC");
                        UIWindows.getInstance().m_social.recvTeamLeader(dis);
                        break;
                    case 324:
                        Tools.debugPrintln("recv自动组队");
                        UIWindows.getInstance().m_social.recvTeamAutoCreate(dis);
                        break;
                    case 325:
                        Tools.debugPrintln("recv 队伍变更");
                        // The team-leader change is applied to the role object held by
                        // DWGameManager, not to the social window that handles the other team
                        // orders.
                        DWGameManager.getInstance().m_role.recvTeamLeaderChange(dis);
                        break;
                    case 326:
                        // 仇敌信息
                        Tools.debugPrintln("recv仇敌信息");
                        UIWindows.getInstance().m_social.recvSocialEnemyList(dis);
                        break;
                    case 327:
                        // 仇敌详细信息
                        Tools.debugPrintln("recv仇敌详细信息");
                        UIWindows.getInstance().m_social.recvSocialEnemyInfo(dis);
                        break;
                    case 328:
                        Tools.debugPrintln("recv仇敌具体位置");
                        UIWindows.getInstance().m_social.recvSocialEnemyPosition(dis);
                        break;
                    case 330:
                        // 仇敌解除
                        Tools.debugPrintln("recv仇敌解除");
                        UIWindows.getInstance().m_social.recvSocialEnemyDelete(dis);
                        break;
                    case 332:
                        // 仇敌锁定
                        Tools.debugPrintln("recv仇敌锁定");
                        UIWindows.getInstance().m_social.recvSocialEnemyLock(dis);
                        break;
                    case 335:
                        Tools.debugPrintln("recv 界面显示有新邮件,邮件界面提示335");
                        UIWindows.getInstance().m_main.recvNewMailShow(dis);
                        break;
                    case 338:
                        // 加入队伍
                        Tools.debugPrintln("recv加入队伍");
                        UIWindows.getInstance().m_social.recvTeamApplyJoin(dis);
                        break;
                    case 339:
                        // 附近队伍
                        Tools.debugPrintln("recv附近队伍");
                        UIWindows.getInstance().m_social.recvTeamNearby(dis);
                        break;
                    case 344:
                        Tools.debugPrintln("recv 家族列表获得344");
                        UIWindows.getInstance().m_family.recvFamilyList(dis);
                        break;
                    case 345:
                        Tools.debugPrintln("recv 查看其他家族的信息");
                        UIWindows.getInstance().m_family.recvFamilyOtherMessage(dis);
                        break;
                    case 346:
                        Tools.debugPrintln("recv 读取申请加入家族");
                        UIWindows.getInstance().m_family.recvFamilyApplyAdd(dis);
                        break;
                    case 347:
                        Tools.debugPrintln("recv 查看自己家族的信息");
                        UIWindows.getInstance().m_family.recvFamilyOwnMessage(dis);
                        break;
                    case 348:
                        Tools.debugPrintln("recv 修改家族宣言");
                        UIWindows.getInstance().m_family.recvFamilyModifyManifesto(dis);
                        break;
                    case 349:
                        Tools.debugPrintln("recv 修改家族公告");
                        UIWindows.getInstance().m_family.recvFamilyModifyNotice(dis);
                        break;
                    case 350:
                        Tools.debugPrintln("recv 服务器更新家族职位");
                        UIWindows.getInstance().m_family.recvFamilyUpdatePosition(dis);
                        break;
                    case 351:
                        Tools.debugPrintln("recv 查看家族申请列表");
                        UIWindows.getInstance().m_family.recvFamilyApplyList(dis);
                        break;
                    case 352:
                        Tools.debugPrintln("recv 通过名字邀请加入家族");
                        UIWindows.getInstance().m_family.recvFamilyInviteAdd(dis);
                        break;
                    case 353:
                        Tools.debugPrintln("recv 被邀请加入家族");
                        UIWindows.getInstance().m_family.recvFamilyInviteeAdd(dis);
                        break;
                    case 355:
                        Tools.debugPrintln("recv 家族成员列表");
                        UIWindows.getInstance().m_family.recvFamilyMemberList(dis);
                        break;
                    case 357:
                        Tools.debugPrintln("recv 读取批准申请");
                        UIWindows.getInstance().m_family.recvFamilyRatifyAdd(dis);
                        break;
                    case 359:
                        Tools.debugPrintln("recv 确认离开家族");
                        UIWindows.getInstance().m_family.recvFamilyConfirmLeave(dis);
                        break;
                    case 360:
                        Tools.debugPrintln("recv 开除成员");
                        UIWindows.getInstance().m_family.recvFamilyExpel(dis);
                        break;
                    case 361:
                        Tools.debugPrintln("recv 解散家族");
                        UIWindows.getInstance().m_family.recvFamilyDismiss(dis);
                        break;
                    case 362:
                        UIWindows.getInstance().m_family.recvFamilyCancelDismiss(dis);
                        Tools.debugPrintln("recv 取消解散家族");
                        break;
                    case 364:
                        Tools.debugPrintln("recv 提拔/免职长老");
                        UIWindows.getInstance().m_family.recvFamilySetElder(dis);
                        break;
                    case 365:
                        Tools.debugPrintln("recv 禅让族长");
                        UIWindows.getInstance().m_family.recvFamilyDemiseSheikh(dis);
                        break;
                    case 368:
                        //yaoyaoshu
                        Tools.debugPrintln("recv进入摇钱树");
                        UIWindows.getInstance().m_getMoney.recvYaoQianShu(dis);
                        break;
                    case 369:
                        //yaoyaoshu
                        Tools.debugPrintln("recv 摇钱树浇灌");
                        UIWindows.getInstance().m_getMoney.recvWarteing(dis);
                        break;
                    case 377:
                        //游戏内更换帐号
                        UIWindows.getInstance().m_setup.recvChangeRole(dis);
                        break;
                    case 380:
                        //等级排行榜
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 等级排行榜");
                            UIWindows.getInstance().m_rank.recvLevelRankingList(dis);
                        }
                        break;
                    case 381:
                        //修改密码
                        Tools.debugPrintln("修改密码：381");
                        recvChangePassword(dis);
                        break;
                    case 382:
                        //帐号绑定
                        Tools.debugPrintln("账号绑定：382");
                        recvAccountBinding(dis);
                        break;
                    case 383:
                        //帐号解绑
                        Tools.debugPrintln("账号解除绑定：383");
                        recvAccountUnbind(dis);
                        break;
                    case 384:
                        Tools.debugPrintln("recv 开启抽奖界面");
                        UIWindows.getInstance().m_family.recvFamilyLuckOpen(dis);
                        break;
                    case 388:
                        //找回密码
                        Tools.debugPrintln("找回密码：388");
                        recvRetrievePassword(dis);
                        break;
                    case 391:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 财富排行榜");
                            UIWindows.getInstance().m_rank.recvWealthRankingList(dis);
                        }
                        break;
                    case 392:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 贡献排行榜");
                            UIWindows.getInstance().m_rank.recvContrbutionRankingList(dis);
                        }
                        break;
                    case 393:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 战功排行榜");
                            UIWindows.getInstance().m_rank.recvMilitaryExploitsRankingList(dis);
                        }
                        break;
                    case 396:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 击杀排行榜");
                            UIWindows.getInstance().m_rank.recvKillRankingList(dis);
                        }
                        break;
                    case 397:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 社交排行榜");
                            UIWindows.getInstance().m_rank.recvSocialContactRankingList(dis);
                        }
                        break;
                    case 552:
                        Tools.debugPrintln("recv  接受任务");
                        UIWindows.getInstance().m_renwu.recvTaskBegin(dis);
                        break;
                    case 553:
                        Tools.debugPrintln("recv  放弃任务");
                        UIWindows.getInstance().m_renwu.recvTaskAbort(dis);
                        break;
                    case 554:
                        Tools.debugPrintln("recv  完成任务");
                        UIWindows.getInstance().m_renwu.recvTaskFinish(dis);
                        break;
                    case 555:
                        // 任务列表
                        Tools.debugPrintln("recv  剧情任务列表\t");
                        UIWindows.getInstance().m_renwu.recvRoleTaskList(dis);
                        break;
                    case 558:
                        // 可接任务列表
                        Tools.debugPrintln("recv 可接任务列表。。。");
                        UIWindows.getInstance().m_renwu.recvRoleacceptablyTaskList(dis);
                        break;
                    case 601:
                        Tools.debugPrintln("recv 公告内容");
                        UIWindows.getInstance().m_announ.recvAnnouncementInfos(dis);
                        break;
                    case 603:
                        // The order alone selects the byte argument: it is the order minus 603, so
                        // 603 gives 0 and 606 gives 3. dis is not passed, so no payload is read
                        // for orders 603 to 606.
                        UIWindows.getInstance().m_main.recvNpcUser((byte) 0);
                        break;
                    case 604:
                        UIWindows.getInstance().m_main.recvNpcUser((byte) 1);
                        break;
                    case 605:
                        UIWindows.getInstance().m_main.recvNpcUser((byte) 2);
                        break;
                    case 606:
                        UIWindows.getInstance().m_main.recvNpcUser((byte) 3);
                        break;
                    case 607:
                        UIWindows.getInstance().m_main.recvGetTime(dis);
                        break;
                    case 610:
                        // 查看其他人信息
                        Tools.debugPrintln("recv 查看其他人信息610");
                        UIWindows.getInstance().m_rolestats.recvOtherRoleInfo(dis);
                        break;
                    case 701:
                        // 属性更新动作
                        recvUpdateRoleProperties(dis);
                        break;
                    case 704:
                        Tools.debugPrintln("recv  任务列表的详细信息\t");
                        UIWindows.getInstance().m_renwu.recvTaskViewRole(dis);
                        break;
                    case 707:
                        Tools.debugPrintln("recv 任务列表");
                        recvNPCList(dis);
                        break;
                    case 708:
                        // NPC任务列表
                        Tools.debugPrintln("recv  NPC任务列表的详细信息");
                        UIWindows.getInstance().m_renwu.recvTaskViewNPC(dis);
                        break;
                    case 709:
                        //请求地上的精灵状态
                        recvSceneNPCStatus(dis);
                        break;
                    case 710:
                        Tools.debugPrintln("读取升级信息");
                        recvSceneUpgrade(dis);
                        break;
                    case 711:
                        //接受金钱信息
                        recvRoleMoney(dis);
                        break;
                    case 712:
                        Tools.debugPrintln("读取NPC互动任务!");
                        recvNPCInteract(dis);
                        break;
                    case 713:
                        //接受任务互动中断信息
                        recvNPCInteractBreak(dis);
                        break;
                    case 715:
                        //待确认消息
                        recvSceneConfirmation(dis);
                        break;
                    case 718:
                        // 申请合并家族
                        Tools.debugPrintln("recv 申请合并家族");
                        UIWindows.getInstance().m_family.recvFamilyApplyMerge(dis);
                        break;
                    case 719:
                        //仇敌发布通缉令
                        Tools.debugPrintln("recv仇敌发布通缉令");
                        UIWindows.getInstance().m_social.recvSocialEnemyWanted(dis);
                        break;
                    case 720:
                        // 任务状态更新。。。
                        Tools.debugPrintln("recv 任务状态更新。。。");
                        UIWindows.getInstance().m_renwu.recvTaskUpdateStatus(dis);
                        break;
                    case 729:
                        //请求天气和音乐
                        Tools.debugPrintln("recv 天气和音乐");
                        recvWEATHERANDMUSIC(dis);
                        break;
                    case 733:
                        recvScenePostionRevise(dis);
                        Tools.debugPrintln(" 入口处复活");
                        break;
                    // Experience updates go straight to the outer recvRoleExp with no log line.
                    case 734:
                        recvRoleExp(dis);
                        break;
                    case 736:
                        // 副本通关提示
                        Tools.debugPrintln("接收副本通关提示" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonFinish(dis);
                        break;
                    case 756:
                        // 精力值
                        Tools.debugPrintln("recv 精力值");
                        // Vim is stored on the role object, not on the m_fuben window that handles
                        // the other dungeon orders.
                        DWGameManager.getInstance().m_role.recvActorVim(dis);
                        break;
                    case 1001:
                        // 创建人物2
                        recvAddActor2(dis);
                        break;
                    case 1002:
                        // 更新人物位置2
                        recvUpdateActorPosition2(dis);
                        break;
                    case 1003:
                        // 属性更新2
                        recvUpdateActorData2(dis);
                        break;
                    case 1004:
                        // 更换外观2
                        recvUpdateActorFigure2(dis);
                        break;
                    case 1009:
                        //移除人物
                        recvRemoveActor(dis);
                        break;
                    case 1010:
                        //更新人物标记
                        recvUpdateActorFlag(dis);
                        break;
                    case 1021:
                        Tools.debugPrintln("请求打开求婚界面1021");
                        UIWindows.getInstance().m_marriage.recvMarriageOpenUI(dis);
                        break;
                    case 1023:
                        Tools.debugPrintln("求婚申请1023");
                        UIWindows.getInstance().m_marriage.recvMarriageConfirm(dis);
                        break;
                    case 1024:
                        Tools.debugPrintln("被求婚1024");
                        UIWindows.getInstance().m_marriage.recvMarriageRequest(dis);
                        break;
                    case 1026:
                        Tools.debugPrintln("求婚结果1026");
                        UIWindows.getInstance().m_marriage.recvMarriageResult(dis);
                        break;
                    case 1028:
                        Tools.debugPrintln("离婚申请1028");
                        UIWindows.getInstance().m_marriage.recvDivorceApplication(dis);
                        break;
                    case 1030:
                        Tools.debugPrintln("离婚结果1030");
                        UIWindows.getInstance().m_marriage.recvDivorceResult(dis);
                        break;
                    case 1031:
                        Tools.debugPrintln("婚姻信息1031");
                        // Marriage data for orders 1031 to 1035 goes to the role object, while
                        // orders 1021 to 1030 go to the m_marriage window.
                        DWGameManager.getInstance().m_role.recvMarriageMessage(dis);
                        break;
                    case 1032:
                        Tools.debugPrintln("婚姻等级1032");
                        DWGameManager.getInstance().m_role.recvMarriageLv(dis);
                        break;
                    case 1033:
                        Tools.debugPrintln("夫妻友好度1033");
                        DWGameManager.getInstance().m_role.recvMarriageExp(dis);
                        break;
                    case 1035:
                        Tools.debugPrintln("夫妻传送冷却时间冷却时间1035");
                        DWGameManager.getInstance().m_role.recvTransferCD(dis);
                        break;
                    case 1041:
                        Tools.debugPrintln("收到指令：1041");
                        UIWindows.getInstance().m_prize.recvPrizeMessage(dis);
                        break;
                    case 1043:
                        Tools.debugPrintln("收到指令：1041");
                        UIWindows.getInstance().m_prize.recvPrizeList(dis);
                        break;
                    case 1045:
                        Tools.debugPrintln("收到指令：1041");
                        UIWindows.getInstance().m_prize.recvPrizeApply(dis);
                        break;
                    case 3006:
                        Tools.debugPrintln("读取世界寻路");
                        recvScenePathfinding(dis);
                        break;
                    case 3007:
                        Tools.debugPrintln("世界地图读条");
                        //请求场景传送读条
                        UIMap.recvTransitTime(dis);
                        break;
                    case 3008:
                        Tools.debugPrintln("宠物坐骑消失3008");
                        // Order 3008 calls m_bag without the null check that order 16021 has.
                        UIWindows.getInstance().m_bag.recvOpenPanel(dis);
                        break;
                    case 3010:
                        recvTeamMSG(dis);
                        break;
                    case 5201:
                        // 学习技能
                        recvLearnCombatSkill(dis);
                        break;
                    case 5202:
                        // 激活技能
                        recvActiveCombatSkill(dis);
                        break;
                    case 5204:
                        // 释放技能
                        recvCastSkill(dis);
                        break;
                    case 5205:
                        // 通知客户端释放普攻转发
                        recvCastSkillForward(dis);
                        break;
                    case 5206:
                        // 通知客户端读条初始化
                        recvSingForward(dis);
                        break;
                    case 5208:
                        // 中断吟唱
                        recvSingInterrupt(dis);
                        break;
                    case 5209:
                        // 更新技能效果
                        recvBufferUpdate(dis);
                        break;
                    case 5210:
                        // 通知对目标造成技能及伤害
                        recvExtraDamage(dis);
                        break;
                    case 5211:
                        // 特殊技能激活
                        recvSpecialSkillActive(dis);
                        break;
                    case 5212:
                        // 更新角色数据
                        recvUpdateActorStatus(dis);
                        break;
                    case 5217:
                        // 通知角色行为
                        recvUpdateActorAction(dis);
                        break;
                    case 5222:
                        Tools.debugPrintln("recv 角色死亡5222");
                        UIWindows.getInstance().m_relive.recvRoleDead(dis);
                        break;
                    case 5223:
                        Tools.debugPrintln("recv 其他人复活5223");
                        UIWindows.getInstance().m_relive.recvRoleOtherRelive(dis);
                        break;
                    case 5225:
                        Tools.debugPrintln("recv 复活角色5223");
                        UIWindows.getInstance().m_relive.recvRoleRliveStates(dis);
                        break;
                    case 5501:
                        Tools.debugPrintln("recv 验证是否可以创建家族");
                        UIWindows.getInstance().m_family.recvFamilyVerify(dis);
                        break;
                    case 5502:
                        Tools.debugPrintln("recv 创建家族");
                        UIWindows.getInstance().m_family.recvFamilyCreate(dis);
                        break;
                    case 5600:
                        Tools.debugPrintln("recv 抽奖结果获得");
                        UIWindows.getInstance().m_family.recvFamilyLuckResult(dis);
                        break;
                    case 7001:
                        Tools.debugPrintln("recv 发送邮件是否成功7001");
                        UIWindows.getInstance().m_mail.recvSendMail(dis);
                        break;
                    case 7002:
                        Tools.debugPrintln("recv 获取附件是否成功7002");
                        UIWindows.getInstance().m_mail.recvGetMailAnnex(dis);
                        break;
                    case 10101:
                        //天命背包数据
                        Tools.debugPrintln("recv 天命背包数据");
                        UIWindows.getInstance().m_jiming.recvTianMingBug(dis);
                        break;
                    case 10105:
                        //开启天命所需数据
                        Tools.debugPrintln("recv 开启天命所需数据");
                        UIWindows.getInstance().m_jiming.recvTianMingData(dis);
                        break;
                    case 10106:
                        //开启天命拜神花费
                        Tools.debugPrintln("recv 开启天命拜神花费");
                        UIWindows.getInstance().m_jiming.recvTianMingJiBaiMoney(dis);
                        break;
                    case 10108:
                        //天命卸下
                        Tools.debugPrintln("recv 天命卸下");
                        UIWindows.getInstance().m_jiming.recvTianMingUnLoadTM(dis);
                        break;
                    case 10111:
                        //天命所有操作放回
                        Tools.debugPrintln("recv 天命所有操作放回");
                        UIWindows.getInstance().m_jiming.recvTianMingState(dis);
                        break;
                    case 10113:
                        //打开祭天台
                        Tools.debugPrintln("recv 打开祭天台");
                        UIWindows.getInstance().m_jiming.recvTianMingDaKai(dis);
                        break;
                    case 10115:
                        //扩充天命背包
                        Tools.debugPrintln("recv 扩充天命背包");
                        UIWindows.getInstance().m_jiming.recvTianMingKuoBeiBao(dis);
                        break;
                    case 10116:
                        //祭拜结果
                        Tools.debugPrintln("recv 祭拜结果");
                        UIWindows.getInstance().m_jiming.recvTianMingJiBaiJieGuo(dis);
                        break;
                    case 10201:
                        //打开宠物界面
                        Tools.debugPrintln("recv 打开宠物界面");
                        UIWindows.getInstance().m_pet.recvPetOpenWin(dis);
                        break;
                    case 10202:
                        //宠物出战或收回
                        Tools.debugPrintln("recv 宠物出战或收回");
                        UIWindows.getInstance().m_pet.recvPetCZorSH(dis);
                        break;
                    case 10203:
                        //宠物扩背包
                        Tools.debugPrintln("recv 宠物扩背包");
                        UIWindows.getInstance().m_pet.recvPetBagNum(dis);
                        break;
                    case 10204:
                        //宠物改名
                        Tools.debugPrintln("recv 宠物改名");
                        UIWindows.getInstance().m_petMenu.recvChangeName(dis);
                        break;
                    case 10302:
                        //打开内丹界面
                        Tools.debugPrintln("recv 开启内丹界面");
                        UIWindows.getInstance().m_neidan.recvNeiDanOpenWin(dis);
                        break;
                    case 10305:
                        //使用内丹
                        Tools.debugPrintln("recv 使用内丹");
                        UIWindows.getInstance().m_neidan.recvNeiDanEat(dis);
                        break;
                    case 10402:
                        //判断是否立即进入
                        UIWindows.getInstance().m_jingji.recvIsImmediatelyInto(dis);
                        break;
                    case 10404:
                        //活动倒计时
                        UIWindows.getInstance().m_jingji.recvDJS(dis);
                        break;
                    case 10405:
                        //活动结束
                        UIWindows.getInstance().m_jingji.recvOVER(dis);
                        break;
                    // Orders 10406 and 10504 both call m_assistant.recvActivityQuit, even though
                    // 10406 sits among the m_jingji arena orders. That one reader handles both
                    // payloads.
                    case 10406:
                        //退出竞技分队
                        UIWindows.getInstance().m_assistant.recvActivityQuit(dis);
                        break;
                    case 10410:
                        //竞技场人数
                        UIWindows.getInstance().m_jingji.recvFamilyArenaRoleAmount(dis);
                        break;
                    case 10411:
                        //竞技场移除
                        UIWindows.getInstance().m_jingji.recvFamilyRemove(dis);
                        break;
                    case 10501:
                        //定时刷新
                        Tools.debugPrintln("recv 助手10501");
                        UIWindows.getInstance().m_assistant.recvDingShi(dis);
                        break;
                    case 10502:
                        //修改军机处按钮角标
                        Tools.debugPrintln("recv 助手10502");
                        UIWindows.getInstance().m_assistant.recvUpdateIconMore(dis);
                        break;
                    case 10503:
                        //战场分配
                        Tools.debugPrintln("recv 助手10503");
                        UIWindows.getInstance().m_assistant.recvActivityLineup(dis);
                        break;
                    case 10504:
                        //退出战场分队
                        Tools.debugPrintln("recv 助手10504");
                        UIWindows.getInstance().m_assistant.recvActivityQuit(dis);
                        break;
                    case 10511:
                        //战场分队积分
                        UIWindows.getInstance().m_battlefield.recvScore(dis);
                        break;
                    case 10512:
                        //战场分队结束
                        UIWindows.getInstance().m_battlefield.recvOVER(dis);
                        break;
                    case 10521:
                        //每日推送列表
                        Tools.debugPrintln("recv 助手10521");
                        UIWindows.getInstance().m_assistant.recvEverydayList(dis);
                        break;
                    case 10522:
                        //添加每日推送信息
                        Tools.debugPrintln("recv 助手10522");
                        UIWindows.getInstance().m_assistant.recvEverydayAdd(dis);
                        break;
                    case 10531:
                        //运营手册
                        Tools.debugPrintln("recv 助手10531");
                        UIWindows.getInstance().m_assistant.recvOperateList(dis);
                        break;
                    case 13000:
                        //打开商店
                        Tools.debugPrintln("recv 打买开商店界面");
                        // Order 13000 calls m_npcShop without a null check. The buy, sell and
                        // sell-shop replies below are dropped unread when m_npcShop is null.
                        UIWindows.getInstance().m_npcShop.recvNpcShopList(dis);
                        break;
                    case 13001:
                        //购买商店的道具是否成功
                        Tools.debugPrintln("recv 购买商店的道具是否成功");
                        if (UIWindows.getInstance().m_npcShop != null) {
                            UIWindows.getInstance().m_npcShop.recvShopBuyItem(dis);
                        }
                        break;
                    case 13002:
                        //出售道具是否成功
                        Tools.debugPrintln("recv 出售道具是否成功");
                        if (UIWindows.getInstance().m_npcShop != null) {
                            UIWindows.getInstance().m_npcShop.recvNpcshopSail(dis);
                        }
                        break;
                    case 13100:
                        //打开修理商店
                        Tools.debugPrintln("recv 打开修理商店");
                        // The repair replies, orders 13100 to 13103, are dropped unread when m_fix
                        // is null.
                        if (UIWindows.getInstance().m_fix != null) {
                            UIWindows.getInstance().m_fix.recvOpenFixShop(dis);
                        }
                        break;
                    case 13102:
                        //修理装备栏
                        Tools.debugPrintln("recv 修理装备栏装备");
                        if (UIWindows.getInstance().m_fix != null) {
                            UIWindows.getInstance().m_fix.recvFixEquips(dis);
                        }
                        break;
                    case 13103:
                        //修理所有装备
                        Tools.debugPrintln("recv 修理所有装备");
                        if (UIWindows.getInstance().m_fix != null) {
                            UIWindows.getInstance().m_fix.recvFixAll(dis);
                        }
                        break;
                    case 13104:
                        //打卖开商店
                        Tools.debugPrintln("recv 打卖开商店界面");
                        if (UIWindows.getInstance().m_npcShop != null) {
                            UIWindows.getInstance().m_npcShop.recvOpenSailShop(dis);
                        }
                        break;

                    // Orders 16000 to 16014 change bag and equipment state on the role object held
                    // by DWGameManager, not on a window. They apply whether or not any item window
                    // exists, and m_role is not null-checked.
                    case 16000:
                        //整理背包栏
                        Tools.debugPrintln("recv 整理背包栏");
                        DWGameManager.getInstance().m_role.recvColumnCommand(dis);
                        break;
                    case 16001:
                        //交换格子信息
                        Tools.debugPrintln("recv 交换格子信息");
                        DWGameManager.getInstance().m_role.recvExchangeCellCommand(dis);
                        break;
                    case 16002:
                        //改变格子道具信息
                        Tools.debugPrintln("recv 改变格子道具信息");
                        DWGameManager.getInstance().m_role.recvChangeCellCommand(dis);
                        break;
                    case 16003:
                        //改变装备属性信息
                        Tools.debugPrintln("recv 改变装备属性信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipInfosCommand(dis);
                        break;
                    case 16004:
                        //改变装备强化信息
                        Tools.debugPrintln("recv 改变装备强化信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipStrengthenCommand(dis);
                        break;
                    case 16005:
                        //改变装备镶嵌信息
                        Tools.debugPrintln("recv 改变装备镶嵌信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipSetCommand(dis);
                        break;
                    case 16006:
                        //改变装备绑定信息
                        Tools.debugPrintln("recv 改变装备绑定信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipBindingCommand(dis);
                        break;
                    case 16007:
                        //改变装备耐久信息
                        Tools.debugPrintln("recv 改变装备耐久信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipDurableCommand(dis);
                        break;
                    case 16008:
                        //添加道具信息
                        Tools.debugPrintln("recv 添加道具信息");
                        DWGameManager.getInstance().m_role.recvAddItemCommand(dis);
                        break;
                    case 16014:
                        //扩充格子
                        Tools.debugPrintln("recv 扩充格子");
                        DWGameManager.getInstance().m_role.recvChangeColumnCellNumbers(dis);
                        break;
                    case 16015:
                        //强化是否成功
                        Tools.debugPrintln("recv 强化是否成成功");
                        // The forging replies, orders 16015 to 16024 and 16036, are dropped unread
                        // when m_tiangong is null.
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvStrengThen(dis);
                        }
                        break;
                    case 16016:
                        //合成宝石是否成成功
                        Tools.debugPrintln("recv 合成宝石是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSynthesisGem(dis);
                        }
                        break;
                    case 16017:
                        //镶嵌宝石是否成成功
                        Tools.debugPrintln("recv 镶嵌宝石是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSetGem(dis);
                        }
                        break;
                    case 16018:
                        //取下宝石是否成成功
                        Tools.debugPrintln("recv 取下宝石是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvDownGem(dis);
                        }
                        break;
                    case 16019:
                        //抽取精魂是否成成功
                        Tools.debugPrintln("recv 抽取精魂是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvExtractionSpirit(dis);
                        }
                        break;
                    case 16020:
                        // 处理返回的结果
                        Tools.debugPrintln("recv 分解装备是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSmeltingEquip(dis);
                        }
                        break;
                    case 16021:
                        Tools.debugPrintln("recv 查看道具详情");
                        // Of the bag orders, only this one is guarded. Order 3008 calls m_bag
                        // directly.
                        if (UIWindows.getInstance().m_bag != null) {
                            UIWindows.getInstance().m_bag.recvSeeItemInfos(dis);
                        }
                        break;
                    case 16022:
                        Tools.debugPrintln("recv 查看下级强化值");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvStrengthenNextLevelValues(dis);
                        }
                        break;
                    case 16023:
                        Tools.debugPrintln("recv 确定分解是否成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSureToSmelting(dis);
                        }
                        break;
                    case 16024:
                        //查看下一级宝石
                        Tools.debugPrintln("recv 查看下一级宝石");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSeeNextLevelGem(dis);
                        }
                        break;
                    case 16026:
                        // The trade orders, 16026 to 16037, are dropped unread when m_exchang is
                        // null. Order 16026 has no log line, unlike the other trade orders.
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionOpen(dis);
                        }
                        break;
                    case 16027:
                        //目标请求与你交易
                        Tools.debugPrintln("目标请求与你交易16027");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionTargetRequest(dis);
                        }
                        break;
                    case 16030:
                        //双方锁定状态
                        Tools.debugPrintln("双方锁定状态：16030");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionClock(dis);
                        }
                        break;
                    case 16033:
                        //目标交易物品列表
                        Tools.debugPrintln("目标交易物品列表16033");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionTargetList(dis);
                        }
                        break;
                    case 16035:
                        //最终交易结果
                        Tools.debugPrintln("最终交易结果16035");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionResult(dis);
                        }
                        break;
                    case 16036:
                        // 处理返回的结果
                        Tools.debugPrintln("recv 抽取精魂消耗金钱数及获得精魂数");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvExtractionSpiritNum(dis);
                        }
                        break;
                    case 16037:
                        //双方交易确定状态
                        Tools.debugPrintln("双方交易确定状态：16037");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionTargetComFirm(dis);
                        }
                        break;
                    case 17003:
                        //摇钱树收获
                        Tools.debugPrintln("recv摇钱树收获");
                        UIWindows.getInstance().m_getMoney.recvReapYQS(dis);
                        break;
                    case 21002:
                        // 开启充值面版
                        UIWindows.getInstance().m_recharge.recvChongZhi(dis);
                        break;
                    case 21003:
                        //接受充值记录
                        UIWindows.getInstance().m_recharge.recvChongzhiRecord(dis);
                        break;
                    case 21004:
                        //接受消费记录
                        UIWindows.getInstance().m_recharge.recvConsumeRecord(dis);
                        break;
                    case 30003:
                        //yaoyaoshu
                        Tools.debugPrintln("recv 摇钱树浇灌");
                        UIWindows.getInstance().m_getMoney.recvYQSFriendList(dis);
                        break;
                    case 30004:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 个人竞技排行榜");
                            UIWindows.getInstance().m_rank.recvIndividualSportsRankingList(dis);
                        }
                        break;
                    case 30007:
                        // 助手更新icon角标
                        Tools.debugPrintln("recv 助手30007");
                        UIWindows.getInstance().m_assistant.recvUpdateIcon(dis);
                        break;
                    case 30008:
                        //新邮件信息
                        Tools.debugPrintln("recv 新邮件信息30008");
                        // UIMail.recvRequestNewMails is a static call, so new-mail data is read
                        // whether or not a mail window instance exists. Order 335 goes through
                        // m_main instead.
                        UIMail.recvRequestNewMails(dis);
                        break;
                    case 30009:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 家族竞技排行榜");
                            UIWindows.getInstance().m_rank.recvFamilySportsRankingList(dis);
                        }
                        break;
                    case 30010:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 家族排行榜");
                            UIWindows.getInstance().m_rank.recvFamilyRankingList(dis);
                        }
                        break;
                    case 30011:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 婚姻排行榜");
                            UIWindows.getInstance().m_rank.recvMarriageRankingList(dis);
                        }
                        break;
                    case 60002:
                        // 副本检测
                        Tools.debugPrintln("接收副本检测" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonCheck(dis);
                        break;
                    case 60008:
                        // 副本界面开启
                        Tools.debugPrintln("接收副本界面开启" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonOpen(dis);
                        break;
                    case 60009:
                        // 副本自动组队
                        Tools.debugPrintln("接收副本自动组队" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonAuto(dis);
                        break;
                    case 60011:
                        // 副本增次
                        Tools.debugPrintln("接收副本增次" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonAdd(dis);
                        break;
                    case 60012:
                        // 副本状态更新
                        Tools.debugPrintln("接收副本状态更新" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonUpdate(dis);
                        break;
                    case 60013:
                        // 副本通关
                        Tools.debugPrintln("接收副本通关" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonOverReward(dis);
                        break;
                    case 60014:
                        // 副本通关开启某个宝箱
                        Tools.debugPrintln("接收副本通关开启某个宝箱：" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonOpenBox(dis);
                        break;
                    case 60016:
                        // 副本详情
                        Tools.debugPrintln("接收副本详情：" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonRewardDetails(dis);
                        break;
                    case 60017:
                        // 家族副本
                        Tools.debugPrintln("recv 家族副本结算");
                        UIWindows.getInstance().m_facarbon.recvFamilyCarbon(dis);
                        break;
                    case 60018:
                        // 家族副本倒计时
                        Tools.debugPrintln("recv 家族副本倒计时");
                        UIWindows.getInstance().m_facarbon.recvFamilyDJS(dis);
                        break;
                    case 60020:
                        // 副本购买精力
                        Tools.debugPrintln("接收副本购买精力：" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonGVim(dis);
                        break;
                    case 60021:
                        // 新手引导
                        if (DWControlsManager.getInstance() != null) {
                            DWControlsManager.getInstance().m_guides
                                    .recvGuide(dis);
                        }
                        break;
                    case 60023:
                        // 开启商店
                        UIWindows.getInstance().m_shop.recvOpenShop(dis);
                        break;
                    case 60024:
                        // 购买商品
                        UIWindows.getInstance().m_shop.recvBuyItemSucceed(dis);
                        break;
                    case 60031:
                        Tools.debugPrintln("recv 家族副本的购买");
                        UIWindows.getInstance().m_facarbon.recvFamilyDepr(dis);
                        break;
                    case 60033:
                        Tools.debugPrintln("recv 家族副本失败");
                        UIWindows.getInstance().m_facarbon.recvFamilyFail(dis);
                        break;
                    case 60035:
                        // 开启VIP 界面
                        UIWindows.getInstance().m_vip.recvOpenVIP(dis);
                        break;
                    case 60036:
                        // VIP 等级改变
                        UIWindows.getInstance().m_vip.recvVipLevel(dis);
                        break;
                    case 60037:
                        UIWindows.getInstance().m_answer.drawtwoconfirmed(dis);
                        break;
                    case 60038:
                        UIWindows.getInstance().m_answer.recvAnswer(dis);
                        break;
                    case 60039:
                        // 充值记录
                        UIWindows.getInstance().m_record.recvGetChongZhiJiLu(dis);
                        break;
                    case 70001:
                        Tools.debugPrintln("接收开启兑换窗口" + order + "!");
                        recvGiftBagOpen(dis);
                        break;

                    // Unknown order ids are ignored: the payload is left unread and nothing is
                    // logged. unlockNetwork has already run for them.
                    default:
                        break;
                }

            } catch (Exception e) {
                // Any receiver failure lands here. The exception is logged, the rest of the switch
                // is skipped, and the method still returns false. However much of dis the failed
                // reader consumed stays consumed.
                Tools.debug(e);
            }

            // The result never depends on the order or on whether the read succeeded; callers get
            // false for every message.
            return false;
        }
    }
}
