/*
 * Holds the selectable countries and regions as one JSON array text. CountryListActivity parses it
 * with fastjson into Country objects, so every key here must match a Country property: areaName,
 * code, domainAbbreviation, isoCode and pinyin. The screen then sorts the objects by upper-cased
 * pinyin and, when OASiderBar reports a letter, scrolls to the first pinyin starting with it. The
 * order written here is therefore not the order shown. Thailand (TAIGUO) sorts before Taiwan
 * (TAIWAN), Russia (ELuoSi) falls under E and the United States (MeiGuo) under M.
 */
package com.aliyun.iot.ilop.startpage.list.main;

/**
 * The countries and regions the app offers at login and registration, as a JSON array of
 * {@link com.aliyun.iot.ilop.startpage.list.main.bean.Country}.
 */
public class CountryJson {
    /**
     * Each entry is one string piece holding a JSON object, and every piece but the last ends in a
     * comma, so a new country goes in as a whole piece with its comma. Every entry needs a pinyin,
     * because the list screen upper-cases it to sort and matches index letters against it. The
     * phone code is not unique: Canada and the United States both carry 1, so domainAbbreviation
     * or isoCode tells entries apart. No pinyin here starts with C, I, K, O, Q, U or V, so
     * touching those index letters leaves the list where it is.
     */
    public static final String countryJson = "["
            + "{\"areaName\":\"Argentina\",\"code\":\"54\",\"domainAbbreviation\":\"AR\",\"isoCode\":\"ARG\",\"pinyin\":\"AGenTing\"},"
            + "{\"areaName\":\"Australia\",\"code\":\"61\",\"domainAbbreviation\":\"AU\",\"isoCode\":\"AUS\",\"pinyin\":\"AoDaLiYa\"},"
            + "{\"areaName\":\"Austria\",\"code\":\"43\",\"domainAbbreviation\":\"AT\",\"isoCode\":\"AUT\",\"pinyin\":\"AoDiLi\"},"
            + "{\"areaName\":\"Belgium\",\"code\":\"32\",\"domainAbbreviation\":\"BE\",\"isoCode\":\"BEL\",\"pinyin\":\"BiLiShi\"},"
            + "{\"areaName\":\"Brazil\",\"code\":\"55\",\"domainAbbreviation\":\"BR\",\"isoCode\":\"BRA\",\"pinyin\":\"BaXi\"},"
            + "{\"areaName\":\"Canada\",\"code\":\"1\",\"domainAbbreviation\":\"CA\",\"isoCode\":\"CAN\",\"pinyin\":\"JiaNaDa\"},"
            + "{\"areaName\":\"Chile\",\"code\":\"56\",\"domainAbbreviation\":\"CL\",\"isoCode\":\"CHL\",\"pinyin\":\"ZhiLi\"},"
            + "{\"areaName\":\"中国大陆\",\"code\":\"86\",\"domainAbbreviation\":\"CN\",\"isoCode\":\"CHN\",\"pinyin\":\"ZhongGuoDaLu\"},"
            + "{\"areaName\":\"Colombia\",\"code\":\"57\",\"domainAbbreviation\":\"CO\",\"isoCode\":\"COL\",\"pinyin\":\"GeLunBiYa\"},"
            + "{\"areaName\":\"Czech Republic\",\"code\":\"420\",\"domainAbbreviation\":\"CZ\",\"isoCode\":\"CZE\",\"pinyin\":\"JieKe\"},"
            + "{\"areaName\":\"Denmark\",\"code\":\"45\",\"domainAbbreviation\":\"DK\",\"isoCode\":\"DNK\",\"pinyin\":\"DanMai\"},"
            + "{\"areaName\":\"Egypt\",\"code\":\"20\",\"domainAbbreviation\":\"EG\",\"isoCode\":\"EGY\",\"pinyin\":\"AiJi\"},"
            + "{\"areaName\":\"Finland\",\"code\":\"358\",\"domainAbbreviation\":\"FI\",\"isoCode\":\"FIN\",\"pinyin\":\"FenLan\"},"
            + "{\"areaName\":\"France\",\"code\":\"33\",\"domainAbbreviation\":\"FR\",\"isoCode\":\"FRA\",\"pinyin\":\"FaGuo\"},"
            + "{\"areaName\":\"Germany\",\"code\":\"49\",\"domainAbbreviation\":\"DE\",\"isoCode\":\"DEU\",\"pinyin\":\"DeGuo\"},"
            + "{\"areaName\":\"Greece\",\"code\":\"30\",\"domainAbbreviation\":\"GR\",\"isoCode\":\"GRC\",\"pinyin\":\"XiLa\"},"
            + "{\"areaName\":\"Hong Kong\",\"code\":\"852\",\"domainAbbreviation\":\"HK\",\"isoCode\":\"HKG\",\"pinyin\":\"XiangGang\"},"
            + "{\"areaName\":\"Hungary\",\"code\":\"36\",\"domainAbbreviation\":\"HU\",\"isoCode\":\"HUN\",\"pinyin\":\"XiongYaLi\"},"
            + "{\"areaName\":\"India\",\"code\":\"91\",\"domainAbbreviation\":\"IN\",\"isoCode\":\"IND\",\"pinyin\":\"YinDu\"},"
            + "{\"areaName\":\"Indonesia\",\"code\":\"62\",\"domainAbbreviation\":\"ID\",\"isoCode\":\"IDN\",\"pinyin\":\"YinDuNiXiYa\"},"
            + "{\"areaName\":\"Ireland\",\"code\":\"353\",\"domainAbbreviation\":\"IE\",\"isoCode\":\"IRL\",\"pinyin\":\"AiErLan\"},"
            + "{\"areaName\":\"Israel\",\"code\":\"972\",\"domainAbbreviation\":\"IL\",\"isoCode\":\"ISR\",\"pinyin\":\"YiSeLie\"},"
            + "{\"areaName\":\"Italy\",\"code\":\"39\",\"domainAbbreviation\":\"IT\",\"isoCode\":\"ITA\",\"pinyin\":\"YiDaLi\"},"
            + "{\"areaName\":\"Japan\",\"code\":\"81\",\"domainAbbreviation\":\"JP\",\"isoCode\":\"JPN\",\"pinyin\":\"RiBen\"},"
            + "{\"areaName\":\"Macau\",\"code\":\"853\",\"domainAbbreviation\":\"MO\",\"isoCode\":\"MAC\",\"pinyin\":\"AoMen\"},"
            + "{\"areaName\":\"Malaysia\",\"code\":\"60\",\"domainAbbreviation\":\"MY\",\"isoCode\":\"MYS\",\"pinyin\":\"MaLaiXiYa\"},"
            + "{\"areaName\":\"Mexico\",\"code\":\"52\",\"domainAbbreviation\":\"MX\",\"isoCode\":\"MEX\",\"pinyin\":\"MoXiGe\"},"
            + "{\"areaName\":\"Netherlands\",\"code\":\"31\",\"domainAbbreviation\":\"NL\",\"isoCode\":\"NLD\",\"pinyin\":\"HeLan\"},"
            + "{\"areaName\":\"New Zealand\",\"code\":\"64\",\"domainAbbreviation\":\"NZ\",\"isoCode\":\"NZL\",\"pinyin\":\"XinXiLan\"},"
            + "{\"areaName\":\"Norway\",\"code\":\"47\",\"domainAbbreviation\":\"NO\",\"isoCode\":\"NOR\",\"pinyin\":\"NuoWei\"},"
            + "{\"areaName\":\"Philippines\",\"code\":\"63\",\"domainAbbreviation\":\"PH\",\"isoCode\":\"PHL\",\"pinyin\":\"FeiLvBin\"},"
            + "{\"areaName\":\"Poland\",\"code\":\"48\",\"domainAbbreviation\":\"PL\",\"isoCode\":\"POL\",\"pinyin\":\"BoLan\"},"
            + "{\"areaName\":\"Portugal\",\"code\":\"351\",\"domainAbbreviation\":\"PT\",\"isoCode\":\"PRT\",\"pinyin\":\"PuTaoYa\"},"
            + "{\"areaName\":\"Romania\",\"code\":\"40\",\"domainAbbreviation\":\"RO\",\"isoCode\":\"ROU\",\"pinyin\":\"LuoMaNiYa\"},"
            + "{\"areaName\":\"Russia\",\"code\":\"7\",\"domainAbbreviation\":\"RU\",\"isoCode\":\"RUS\",\"pinyin\":\"ELuoSi\"},"
            + "{\"areaName\":\"Saudi Arabia\",\"code\":\"966\",\"domainAbbreviation\":\"SA\",\"isoCode\":\"SAU\",\"pinyin\":\"ShaTeALaBo\"},"
            + "{\"areaName\":\"Singapore\",\"code\":\"65\",\"domainAbbreviation\":\"SG\",\"isoCode\":\"SGP\",\"pinyin\":\"XinJiaPo\"},"
            + "{\"areaName\":\"South Africa\",\"code\":\"27\",\"domainAbbreviation\":\"ZA\",\"isoCode\":\"ZAF\",\"pinyin\":\"NanFei\"},"
            + "{\"areaName\":\"South Korea\",\"code\":\"82\",\"domainAbbreviation\":\"KR\",\"isoCode\":\"KOR\",\"pinyin\":\"HanGuo\"},"
            + "{\"areaName\":\"Spain\",\"code\":\"34\",\"domainAbbreviation\":\"ES\",\"isoCode\":\"ESP\",\"pinyin\":\"XiBanYa\"},"
            + "{\"areaName\":\"Sweden\",\"code\":\"46\",\"domainAbbreviation\":\"SE\",\"isoCode\":\"SWE\",\"pinyin\":\"RuiDian\"},"
            + "{\"areaName\":\"Switzerland\",\"code\":\"41\",\"domainAbbreviation\":\"CH\",\"isoCode\":\"CHE\",\"pinyin\":\"RuiShi\"},"
            + "{\"areaName\":\"Taiwan\",\"code\":\"886\",\"domainAbbreviation\":\"TW\",\"isoCode\":\"TWN\",\"pinyin\":\"TaiWan\"},"
            + "{\"areaName\":\"Thailand\",\"code\":\"66\",\"domainAbbreviation\":\"TH\",\"isoCode\":\"THA\",\"pinyin\":\"TaiGuo\"},"
            + "{\"areaName\":\"Turkey\",\"code\":\"90\",\"domainAbbreviation\":\"TR\",\"isoCode\":\"TUR\",\"pinyin\":\"TuErQi\"},"
            + "{\"areaName\":\"Ukraine\",\"code\":\"380\",\"domainAbbreviation\":\"UA\",\"isoCode\":\"UKR\",\"pinyin\":\"WuKeLan\"},"
            + "{\"areaName\":\"United Arab Emirates\",\"code\":\"971\",\"domainAbbreviation\":\"AE\",\"isoCode\":\"ARE\",\"pinyin\":\"ALianQiu\"},"
            + "{\"areaName\":\"United Kingdom\",\"code\":\"44\",\"domainAbbreviation\":\"GB\",\"isoCode\":\"GBR\",\"pinyin\":\"YingGuo\"},"
            + "{\"areaName\":\"United States of America\",\"code\":\"1\",\"domainAbbreviation\":\"US\",\"isoCode\":\"USA\",\"pinyin\":\"MeiGuo\"},"
            + "{\"areaName\":\"Vietnam\",\"code\":\"84\",\"domainAbbreviation\":\"VN\",\"isoCode\":\"VNM\",\"pinyin\":\"YueNan\"}"
            + "]";

    /**
     * Returns the same text the public field holds, which the list screen reads directly instead.
     * Each caller parses the text anew, so Country objects that one screen marks or changes never
     * affect what the next parse yields.
     */
    public static String getCountryJson() {
        return countryJson;
    }
}
