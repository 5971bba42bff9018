package com.talbetor.baibux.util;

/**
 * One input or output item of a Calc_type_. Calc_type_ only holds arrays of it and reads no
 * member.
 */
public class Calc_type_IOput {

}
