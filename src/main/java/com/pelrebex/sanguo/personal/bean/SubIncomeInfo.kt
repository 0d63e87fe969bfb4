/*
 * Holds income totals together with a nested IndentTotalMoney of amounts and counts, and every
 * field starts at zero or empty.
 */
package com.pelrebex.sanguo.personal.bean

class SubIncomeInfo {

    var totalIncome : Double = 0.0

    /**
     * Starts as a new empty instance, so reading its fields never meets a null unless one is
     * assigned.
     */
    var indentTotalMoney : IndentTotalMoney = IndentTotalMoney()

    var fatherTotalIncome : Double = 0.0

    class IndentTotalMoney {
        var hostoryAmtTotal : Double = 0.0

        var historyProfit : String = ""

        var historyNumTotal : Int = 0

        var tomorowAmtTotal : String = ""

        var yestodayProfit :String = ""

        var todayNumTotal : Int = 0
    }
}
