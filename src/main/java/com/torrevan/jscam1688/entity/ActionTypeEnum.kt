package com.torrevan.jscam1688.entity

/** Pan-tilt directions and the action code sent for each. */
enum class ActionTypeEnum(val code: Int) {
    UP(0),
    DOWN(1),
    LEFT(2),
    RIGHT(3)
}
