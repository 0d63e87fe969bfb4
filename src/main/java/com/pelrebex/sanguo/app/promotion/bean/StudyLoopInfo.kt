/*
 * Describes one item with text, a picture and a link (linkType, linkContent, linkName), plus an
 * optional ColumnVo of nested records. Yes/no fields such as isFlag and delFlag are strings
 * holding 1 or 0, not booleans.
 */
package com.pelrebex.sanguo.app.promotion.bean

class StudyLoopInfo {

    /**
     * Stays null unless set, and every record inside ColumnVo is nullable too.
     */
    var columnVo: ColumnVo? = null
    var title: String = "" //标题
    var picUrl: String = ""
    var linkType: String = "" //连接类型 （1系列专题 ；2商城；3商品；4弹窗）
    var linkContent: String = "" //链接内容
    var linkName: String = ""
    var lable: String = ""
    var isFlag: String = "" //是否显示 （1是，0否），默认是
    var updateBy: String = ""
    var delFlag: String = "" //删除标识（1是，0否）默认否

    class ColumnVo {

        /**
         * Each of the five parts defaults to null on its own; nothing here ties which one is
         * filled to linkType.
         */
        var goodsColumn: GoodsColumn? = null
        var onlineStudyVo: OnlineStudyVo? = null
        var tradeGoodsClassify: TradeGoodsClassify? = null
        var goodTheme: GoodTheme? = null
        var tradeGood: TradeGood? = null

        class GoodsColumn {

            var id: String = ""
            var columnName: String = "" //主题名称
            var ruleSourceId: String = ""//规则ID
            var showpicture: String = "" //展示图片地址
            var introduceImage: String = "" //详情图片地址
            var orderBy: Int = 0 //排序
            var status: Int = 0//状态 0正常 1删除 2停用
            var updateBy: Int = 0
        }

        class OnlineStudyVo {

            var coverImg: CoverImg? = null
            var title: String = ""
            var studyType: String = "" //子级子类型（1文章，2视频，3课程），可重复
            var id: String = ""

            /**
             * The cover image is an id plus a url string.
             */
            class CoverImg {

                var id: String = ""
                var url: String = ""
            }
        }

        class TradeGoodsClassify {

            var id: String = ""
            var name: String = ""
            var parentId: String = ""
            var imgUrl: String = ""
            var status: Int = 0//状态 0正常 1删除 2停用
            /**
             * Deletion is a string flag, kept apart from the integer status code.
             */
            var delFlag: String = ""//是否删除0:未删除1:已删除
            var orderIndex: Int = 0//排序序号

        }

        class GoodTheme {

            var id: String = ""
            /**
             * Unlike the integer status in GoodsColumn and TradeGoodsClassify, this status is a
             * string.
             */
            var status: String = ""
            var name: String = "" //主题名称
            var showPhoto: String = ""// 展示图片地址
            var minPhoto: String = ""//介详情图片地址
            var introPhoto: String = ""//详情图片地址
            var sort: Int = 0// 展示顺序
        }

        class TradeGood {

            var id: String = ""
            var name: String = ""
            var subtitle: String = ""//副标题
            /**
             * This Int count is kept separately from saleNum.
             */
            var baseSale: Int = 0 //基础销量
            var saleNum: Int = 0 //销量
            var category: String = "" //商品对应分类
            var groupId: String =""//商品对应分组
        }
    }
}
