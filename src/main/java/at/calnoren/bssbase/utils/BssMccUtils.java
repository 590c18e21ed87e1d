/*
 * Translates an integer MCC into a two-letter uppercase ISO country code string using one static
 * lookup table. Two blocks of public constants name both sides of that table. The int MCC
 * constants are declared alphabetically by their two-letter suffix, with a numeral appended where
 * one country has several MCC values, and the String constants hold the two-letter codes
 * themselves. A static initializer pairs the two blocks in a private HashMap once, during class
 * initialization, and getIsoCountryCode afterwards only reads that map. Several MCCs can lead to
 * the same ISO code, and an MCC without an entry produces null rather than an exception.
 */
package at.calnoren.bssbase.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so no instance is needed and callers need no particular call order,
 * because the JVM runs the static initializer to completion before getIsoCountryCode can run in
 * any thread. Reading one of the public constants from another class does not trigger that
 * initialization at all. They are compile-time constants, so the compiler copies their literal
 * values into the calling class. The same copying means that changing a value here does not reach
 * callers that were already compiled until they are rebuilt.
 */
public class BssMccUtils {
    /**
     * Each int constant below is used exactly once as a key in the static block. That block has
     * 234 put calls, one per constant, and its keys rise strictly from 202 to 750, so no two
     * constants share a value and no put replaces an earlier one. A new constant therefore needs
     * its own put, and its value must not repeat an existing one, because HashMap would silently
     * keep only the later mapping. The declarations are sorted by letter suffix rather than by
     * number, so numeric neighbours such as 232 and 234 are far apart in this list.
     */
    public static final int MCC_AD = 213; // Andorra
    /**
     * AE1 starts the first group of numbered siblings. Each constant in such a group is a separate
     * key that resolves to one shared ISO string, and the numeral only tells the constant names
     * apart, with no part in the lookup. A group's values need not be consecutive, as AE1 at 424
     * against AE2 and AE3 at 430 and 431 shows.
     */
    public static final int MCC_AE1 = 424; // United Arab Emirates
    public static final int MCC_AE2 = 430;
    public static final int MCC_AE3 = 431;
    public static final int MCC_AF = 412; // Afghanistan
    public static final int MCC_AG = 344; // Antigua and Barbuda
    /**
     * Anguilla's two values are not adjacent either. This one is 362 and AI2 is 365, and the 363
     * and 364 between them belong to AW and BS. Only the exact keys identify AI, so a range test
     * from AI1 to AI2 would also accept the codes for Aruba and the Bahamas.
     */
    public static final int MCC_AI1 = 362; // Anguilla
    public static final int MCC_AI2 = 365;
    public static final int MCC_AL = 276; // Albania
    public static final int MCC_AM = 283; // Armenia
    public static final int MCC_AO = 631; // Angola
    public static final int MCC_AR = 722; // Argentina
    public static final int MCC_AS = 544; // American Samoa
    public static final int MCC_AT = 232; // Austria
    public static final int MCC_AU = 505; // Australia
    public static final int MCC_AW = 363; // Aruba
    public static final int MCC_AZ = 400; // Azerbaijan
    public static final int MCC_BA = 218; // Bosnia and Herzegovina
    public static final int MCC_BB = 342; // Barbados
    public static final int MCC_BD = 470; // Bangladesh (the)
    public static final int MCC_BE = 206; // Belgium
    public static final int MCC_BF = 613; // Burkina Faso
    public static final int MCC_BG = 284; // Bulgaria
    public static final int MCC_BH = 426; // Bahrain
    public static final int MCC_BI = 642; // Burundi
    public static final int MCC_BJ = 616; // Benin
    public static final int MCC_BM = 350; // Bermuda
    public static final int MCC_BN = 528; // Brunei Darussalam
    public static final int MCC_BO = 736; // Bolivia (Plurinational State of)
    public static final int MCC_BR = 724; // Brazil
    public static final int MCC_BS = 364; // Bahamas
    public static final int MCC_BT = 402; // Bhutan
    public static final int MCC_BW = 652; // Botswana
    public static final int MCC_BY = 257; // Belarus
    public static final int MCC_BZ = 702; // Belize
    public static final int MCC_CA = 302; // Canada
    public static final int MCC_CF = 623; // Central African Republic
    /**
     * CG1 at 629 and CG2 at 630 are consecutive and both resolve to "CG". The value just below,
     * 628, maps to GA and the one just above, 631, maps to AO, so this group has other countries
     * directly on both sides.
     */
    public static final int MCC_CG1 = 629; // Congo
    public static final int MCC_CG2 = 630;
    public static final int MCC_CH = 228; // Switzerland
    public static final int MCC_CI = 612; // Côte d'Ivoire
    public static final int MCC_CK = 548; // Cook Islands (the)
    public static final int MCC_CL = 730; // Chile
    public static final int MCC_CM = 624; // Cameroon
    /**
     * CN1 at 460 and CN2 at 461 both give "CN". The result carries only the string, so a caller
     * cannot tell from it which of the two MCC values was passed in, and any code that needs that
     * distinction has to keep the original number itself.
     */
    public static final int MCC_CN1 = 460; // China
    public static final int MCC_CN2 = 461;
    public static final int MCC_CO = 732; // Colombia
    public static final int MCC_CR = 712; // Costa Rica
    public static final int MCC_CU = 368; // Cuba
    public static final int MCC_CV = 625; // Cabo Verde
    public static final int MCC_CY = 280; // Cyprus
    public static final int MCC_CZ = 230; // Czechia
    public static final int MCC_DE = 262; // Germany
    public static final int MCC_DJ = 638; // Djibouti
    public static final int MCC_DK = 238; // Denmark
    public static final int MCC_DM = 366; // Dominica
    public static final int MCC_DO = 370; // Dominican Republic (the)
    public static final int MCC_DZ = 603; // Algeria
    public static final int MCC_EC = 740; // Ecuador
    public static final int MCC_EE = 248; // Estonia
    public static final int MCC_EG = 602; // Egypt
    public static final int MCC_ER = 657; // Eritrea
    public static final int MCC_ES = 214; // Spain
    public static final int MCC_ET = 636; // Ethiopia
    public static final int MCC_FI = 244; // Finland
    public static final int MCC_FJ = 542; // Fiji
    public static final int MCC_FK = 750; // Falkland Islands (the) [Malvinas]
    public static final int MCC_FM = 550; // Micronesia (Federated States of)
    public static final int MCC_FO = 288; // Faroe Islands (the)
    public static final int MCC_FR = 208; // France
    public static final int MCC_GA = 628; // Gabon
    /**
     * GB1 at 234 and GB2 at 235 form a two-member group for "GB". In each numbered group here the
     * ISO side is one shared constant, so there is a single ISO constant per country even where it
     * has several MCC values. Adding a numeral to an existing unnumbered constant, such as turning
     * MCC_DE into MCC_DE1, would break every caller that refers to the old name.
     */
    public static final int MCC_GB1 = 234; // United Kingdom of Great Britain and Northern Ireland (the)
    public static final int MCC_GB2 = 235;
    public static final int MCC_GD = 352; // Grenada
    /**
     * GE1 at 282 and GE2 at 289 are seven apart. Between them, 283 (AM), 284 (BG), 286 (TR) and
     * 288 (FO) belong to other countries, while 285 and 287 are no key at all and return null.
     */
    public static final int MCC_GE1 = 282; // Georgia
    public static final int MCC_GE2 = 289;
    public static final int MCC_GF = 742; // French Guiana
    public static final int MCC_GH = 620; // Ghana
    public static final int MCC_GI = 266; // Gibraltar
    public static final int MCC_GL = 290; // Greenland
    public static final int MCC_GM = 607; // Gambia (the)
    public static final int MCC_GN = 611; // Guinea
    public static final int MCC_GP = 340; // Guadeloupe
    public static final int MCC_GQ = 627; // Equatorial Guinea
    public static final int MCC_GR = 202; // Greece
    public static final int MCC_GT = 704; // Guatemala
    public static final int MCC_GU = 535; // Guam
    public static final int MCC_GW = 632; // Guinea-Bissau
    public static final int MCC_GY = 738; // Guyana
    public static final int MCC_HK = 454; // Hong Kong
    public static final int MCC_HN = 708; // Honduras
    public static final int MCC_HR = 219; // Croatia
    public static final int MCC_HT = 372; // Haiti
    public static final int MCC_HU = 216; // Hungary
    public static final int MCC_ID = 510; // Indonesia
    public static final int MCC_IE = 272; // Ireland
    public static final int MCC_IL = 425; // Israel
    /**
     * IN1 at 404 and IN2 at 405 both resolve to "IN". Neither 403 nor 406 to 409 has an entry, so
     * the nearest other keys are 402 (BT) and 410 (PK).
     */
    public static final int MCC_IN1 = 404; // India
    public static final int MCC_IN2 = 405;
    public static final int MCC_IQ = 418; // Iraq
    public static final int MCC_IR = 432; // Iran (Islamic Republic of)
    public static final int MCC_IS = 274; // Iceland
    public static final int MCC_IT = 222; // Italy
    public static final int MCC_JM = 338; // Jamaica
    public static final int MCC_JO = 416; // Jordan
    /**
     * JP1 at 440 and JP2 at 441 both give "JP". No key lies between 441 and 450 (KR), so every
     * value from 442 through 449 misses and returns null.
     */
    public static final int MCC_JP1 = 440; // Japan
    public static final int MCC_JP2 = 441;
    public static final int MCC_KE = 639; // Kenya
    public static final int MCC_KG = 437; // Kyrgyzstan
    public static final int MCC_KH = 456; // Cambodia
    public static final int MCC_KI = 545; // Kiribati
    public static final int MCC_KM = 654; // Comoros (the)
    public static final int MCC_KN = 356; // Saint Kitts and Nevis
    public static final int MCC_KP = 467; // Korea (the Democratic People's Republic of)
    public static final int MCC_KR = 450; // Korea (the Republic of)
    public static final int MCC_KW = 419; // Kuwait
    public static final int MCC_KY = 346; // Cayman Islands (the)
    public static final int MCC_KZ = 401; // Kazakhstan
    public static final int MCC_LA = 457; // Lao People's Democratic Republic (the)
    public static final int MCC_LB = 415; // Lebanon
    public static final int MCC_LC = 358; // Saint Lucia
    public static final int MCC_LI = 295; // Liechtenstein
    public static final int MCC_LK = 413; // Sri Lanka
    public static final int MCC_LR = 618; // Liberia
    public static final int MCC_LS = 651; // Lesotho
    public static final int MCC_LT = 246; // Lithuania
    public static final int MCC_LU = 270; // Luxembourg
    public static final int MCC_LV = 247; // Latvia
    public static final int MCC_LY = 606; // Libya
    public static final int MCC_MA = 604; // Morocco
    public static final int MCC_MC = 212; // Monaco
    public static final int MCC_MD = 259; // Moldova (the Republic of)
    public static final int MCC_ME = 297; // Montenegro
    public static final int MCC_MG = 646; // Madagascar
    public static final int MCC_MH = 551; // Marshall Islands (the)
    public static final int MCC_MK = 294; // North Macedonia
    public static final int MCC_ML = 610; // Mali
    public static final int MCC_MM = 414; // Myanmar
    public static final int MCC_MN = 428; // Mongolia
    public static final int MCC_MO = 455; // Macao
    public static final int MCC_MP = 534; // Northern Mariana Islands (the)
    public static final int MCC_MR = 609; // Mauritania
    public static final int MCC_MS = 354; // Montserrat
    public static final int MCC_MT = 278; // Malta
    public static final int MCC_MU = 617; // Mauritius
    public static final int MCC_MV = 472; // Maldives
    public static final int MCC_MW = 650; // Malawi
    public static final int MCC_MX = 334; // Mexico
    public static final int MCC_MY = 502; // Malaysia
    public static final int MCC_MZ = 643; // Mozambique
    public static final int MCC_NA = 649; // Namibia
    public static final int MCC_NC = 546; // New Caledonia
    public static final int MCC_NE = 614; // Niger (the)
    public static final int MCC_NG = 621; // Nigeria
    public static final int MCC_NI = 710; // Nicaragua
    public static final int MCC_NL = 204; // Netherlands (the)
    public static final int MCC_NO = 242; // Norway
    public static final int MCC_NP = 429; // Nepal
    public static final int MCC_NR = 536; // Nauru
    public static final int MCC_NZ = 530; // New Zealand
    public static final int MCC_OM = 422; // Oman
    public static final int MCC_PA = 714; // Panama
    public static final int MCC_PE = 716; // Peru
    public static final int MCC_PF = 547; // French Polynesia
    public static final int MCC_PG = 537; // Papua New Guinea
    public static final int MCC_PH = 515; // Philippines (the)
    public static final int MCC_PK = 410; // Pakistan
    public static final int MCC_PL = 260; // Poland
    public static final int MCC_PM = 308; // Saint Pierre and Miquelon
    public static final int MCC_PR = 330; // Puerto Rico
    public static final int MCC_PS = 423; // Palestine, State of
    public static final int MCC_PT = 268; // Portugal
    public static final int MCC_PW = 552; // Palau
    public static final int MCC_PY = 744; // Paraguay
    public static final int MCC_QA = 427; // Qatar
    public static final int MCC_RE = 647; // Réunion
    public static final int MCC_RO = 226; // Romania
    public static final int MCC_RS = 220; // Serbia
    public static final int MCC_RU = 250; // Russian Federation (the)
    public static final int MCC_RW = 635; // Rwanda
    public static final int MCC_SA = 420; // Saudi Arabia
    public static final int MCC_SB = 540; // Solomon Islands
    public static final int MCC_SC = 633; // Seychelles
    public static final int MCC_SD = 634; // Sudan (the)
    public static final int MCC_SE = 240; // Sweden
    public static final int MCC_SG = 525; // Singapore
    public static final int MCC_SI = 293; // Slovenia
    public static final int MCC_SK = 231; // Slovakia
    public static final int MCC_SL = 619; // Sierra Leone
    public static final int MCC_SM = 292; // San Marino
    public static final int MCC_SN = 608; // Senegal
    public static final int MCC_SO = 637; // Somalia
    public static final int MCC_SR = 746; // Suriname
    public static final int MCC_ST = 626; // Sao Tome and Principe
    public static final int MCC_SV = 706; // El Salvador
    public static final int MCC_SY = 417; // Syrian Arab Republic
    public static final int MCC_SZ = 653; // Eswatini
    public static final int MCC_TC = 376; // Turks and Caicos Islands (the)
    public static final int MCC_TD = 622; // Chad
    public static final int MCC_TG = 615; // Togo
    public static final int MCC_TH = 520; // Thailand
    public static final int MCC_TJ = 436; // Tajikistan
    public static final int MCC_TL = 514; // Timor-Leste
    public static final int MCC_TM = 438; // Turkmenistan
    public static final int MCC_TN = 605; // Tunisia
    public static final int MCC_TO = 539; // Tonga
    public static final int MCC_TR = 286; // Turkey
    public static final int MCC_TT = 374; // Trinidad and Tobago
    public static final int MCC_TW = 466; // Taiwan (Province of China)
    public static final int MCC_TZ = 640; // Tanzania, United Republic of
    public static final int MCC_UA = 255; // Ukraine
    public static final int MCC_UG = 641; // Uganda
    /**
     * The seven US constants run without gaps from 310 to 316, the largest group sharing one ISO
     * code. Any int from 310 through 316 therefore returns "US", whereas 309 and 317 are not keys
     * and return null. The nearest keys outside the run are 308 (PM) and 330 (PR).
     */
    public static final int MCC_US1 = 310; // United States of America (the)
    public static final int MCC_US2 = 311;
    public static final int MCC_US3 = 312;
    public static final int MCC_US4 = 313;
    public static final int MCC_US5 = 314;
    public static final int MCC_US6 = 315;
    public static final int MCC_US7 = 316;
    public static final int MCC_UY = 748; // Uruguay
    public static final int MCC_UZ = 434; // Uzbekistan
    public static final int MCC_VA = 225; // Holy See (the)
    public static final int MCC_VC = 360; // Saint Vincent and the Grenadines
    public static final int MCC_VE = 734; // Venezuela (Bolivarian Republic of)
    public static final int MCC_VG = 348; // Virgin Islands (British)
    public static final int MCC_VI = 332; // Virgin Islands (U.S.)
    public static final int MCC_VN = 452; // Viet Nam
    public static final int MCC_VU = 541; // Vanuatu
    public static final int MCC_WF = 543; // Wallis and Futuna
    public static final int MCC_WS = 549; // Samoa
    public static final int MCC_YE = 421; // Yemen
    public static final int MCC_ZA = 655; // South Africa
    public static final int MCC_ZM = 645; // Zambia
    public static final int MCC_ZW = 648; // Zimbabwe

    /**
     * Each String constant holds two uppercase letters equal to the suffix of its own name, as
     * "AT" for ISO_COUNTRY_CODE_AT. There is one per country even where that country has several
     * MCC constants, so there are fifteen fewer of these than MCC constants: two fewer for AE, six
     * for US, and one each for AI, CG, CN, GB, GE, IN and JP. These strings are the values
     * getIsoCountryCode hands back, so a caller can compare its result with them using equals.
     */
    public static final String ISO_COUNTRY_CODE_AD = "AD"; // Andorra
    public static final String ISO_COUNTRY_CODE_AE = "AE"; // United Arab Emirates
    public static final String ISO_COUNTRY_CODE_AF = "AF"; // Afghanistan
    public static final String ISO_COUNTRY_CODE_AG = "AG"; // Antigua and Barbuda
    public static final String ISO_COUNTRY_CODE_AI = "AI"; // Anguilla
    public static final String ISO_COUNTRY_CODE_AL = "AL"; // Albania
    public static final String ISO_COUNTRY_CODE_AM = "AM"; // Armenia
    public static final String ISO_COUNTRY_CODE_AO = "AO"; // Angola
    public static final String ISO_COUNTRY_CODE_AR = "AR"; // Argentina
    public static final String ISO_COUNTRY_CODE_AS = "AS"; // American Samoa
    public static final String ISO_COUNTRY_CODE_AT = "AT"; // Austria
    public static final String ISO_COUNTRY_CODE_AU = "AU"; // Australia
    public static final String ISO_COUNTRY_CODE_AW = "AW"; // Aruba
    public static final String ISO_COUNTRY_CODE_AZ = "AZ"; // Azerbaijan
    public static final String ISO_COUNTRY_CODE_BA = "BA"; // Bosnia and Herzegovina
    public static final String ISO_COUNTRY_CODE_BB = "BB"; // Barbados
    public static final String ISO_COUNTRY_CODE_BD = "BD"; // Bangladesh (the)
    public static final String ISO_COUNTRY_CODE_BE = "BE"; // Belgium
    public static final String ISO_COUNTRY_CODE_BF = "BF"; // Burkina Faso
    public static final String ISO_COUNTRY_CODE_BG = "BG"; // Bulgaria
    public static final String ISO_COUNTRY_CODE_BH = "BH"; // Bahrain
    public static final String ISO_COUNTRY_CODE_BI = "BI"; // Burundi
    public static final String ISO_COUNTRY_CODE_BJ = "BJ"; // Benin
    public static final String ISO_COUNTRY_CODE_BM = "BM"; // Bermuda
    public static final String ISO_COUNTRY_CODE_BN = "BN"; // Brunei Darussalam
    public static final String ISO_COUNTRY_CODE_BO = "BO"; // Bolivia (Plurinational State of)
    public static final String ISO_COUNTRY_CODE_BR = "BR"; // Brazil
    public static final String ISO_COUNTRY_CODE_BS = "BS"; // Bahamas
    public static final String ISO_COUNTRY_CODE_BT = "BT"; // Bhutan
    public static final String ISO_COUNTRY_CODE_BW = "BW"; // Botswana
    public static final String ISO_COUNTRY_CODE_BY = "BY"; // Belarus
    public static final String ISO_COUNTRY_CODE_BZ = "BZ"; // Belize
    public static final String ISO_COUNTRY_CODE_CA = "CA"; // Canada
    public static final String ISO_COUNTRY_CODE_CF = "CF"; // Central African Republic
    public static final String ISO_COUNTRY_CODE_CG = "CG"; // Congo
    public static final String ISO_COUNTRY_CODE_CH = "CH"; // Switzerland
    public static final String ISO_COUNTRY_CODE_CI = "CI"; // Côte d'Ivoire
    public static final String ISO_COUNTRY_CODE_CK = "CK"; // Cook Islands (the)
    public static final String ISO_COUNTRY_CODE_CL = "CL"; // Chile
    public static final String ISO_COUNTRY_CODE_CM = "CM"; // Cameroon
    public static final String ISO_COUNTRY_CODE_CN = "CN"; // China
    public static final String ISO_COUNTRY_CODE_CO = "CO"; // Colombia
    public static final String ISO_COUNTRY_CODE_CR = "CR"; // Costa Rica
    public static final String ISO_COUNTRY_CODE_CU = "CU"; // Cuba
    public static final String ISO_COUNTRY_CODE_CV = "CV"; // Cabo Verde
    public static final String ISO_COUNTRY_CODE_CY = "CY"; // Cyprus
    public static final String ISO_COUNTRY_CODE_CZ = "CZ"; // Czechia
    public static final String ISO_COUNTRY_CODE_DE = "DE"; // Germany
    public static final String ISO_COUNTRY_CODE_DJ = "DJ"; // Djibouti
    public static final String ISO_COUNTRY_CODE_DK = "DK"; // Denmark
    public static final String ISO_COUNTRY_CODE_DM = "DM"; // Dominica
    public static final String ISO_COUNTRY_CODE_DO = "DO"; // Dominican Republic (the)
    public static final String ISO_COUNTRY_CODE_DZ = "DZ"; // Algeria
    public static final String ISO_COUNTRY_CODE_EC = "EC"; // Ecuador
    public static final String ISO_COUNTRY_CODE_EE = "EE"; // Estonia
    public static final String ISO_COUNTRY_CODE_EG = "EG"; // Egypt
    public static final String ISO_COUNTRY_CODE_ER = "ER"; // Eritrea
    public static final String ISO_COUNTRY_CODE_ES = "ES"; // Spain
    public static final String ISO_COUNTRY_CODE_ET = "ET"; // Ethiopia
    public static final String ISO_COUNTRY_CODE_FI = "FI"; // Finland
    public static final String ISO_COUNTRY_CODE_FJ = "FJ"; // Fiji
    public static final String ISO_COUNTRY_CODE_FK = "FK"; // Falkland Islands (the) [Malvinas]
    public static final String ISO_COUNTRY_CODE_FM = "FM"; // Micronesia (Federated States of)
    public static final String ISO_COUNTRY_CODE_FO = "FO"; // Faroe Islands (the)
    public static final String ISO_COUNTRY_CODE_FR = "FR"; // France
    public static final String ISO_COUNTRY_CODE_GA = "GA"; // Gabon
    public static final String ISO_COUNTRY_CODE_GB = "GB"; // United Kingdom of Great Britain and Northern Ireland (the)
    public static final String ISO_COUNTRY_CODE_GD = "GD"; // Grenada
    public static final String ISO_COUNTRY_CODE_GE = "GE"; // Georgia
    public static final String ISO_COUNTRY_CODE_GF = "GF"; // French Guiana
    public static final String ISO_COUNTRY_CODE_GH = "GH"; // Ghana
    public static final String ISO_COUNTRY_CODE_GI = "GI"; // Gibraltar
    public static final String ISO_COUNTRY_CODE_GL = "GL"; // Greenland
    public static final String ISO_COUNTRY_CODE_GM = "GM"; // Gambia (the)
    public static final String ISO_COUNTRY_CODE_GN = "GN"; // Guinea
    public static final String ISO_COUNTRY_CODE_GP = "GP"; // Guadeloupe
    public static final String ISO_COUNTRY_CODE_GQ = "GQ"; // Equatorial Guinea
    public static final String ISO_COUNTRY_CODE_GR = "GR"; // Greece
    public static final String ISO_COUNTRY_CODE_GT = "GT"; // Guatemala
    public static final String ISO_COUNTRY_CODE_GU = "GU"; // Guam
    public static final String ISO_COUNTRY_CODE_GW = "GW"; // Guinea-Bissau
    public static final String ISO_COUNTRY_CODE_GY = "GY"; // Guyana
    public static final String ISO_COUNTRY_CODE_HK = "HK"; // Hong Kong
    public static final String ISO_COUNTRY_CODE_HN = "HN"; // Honduras
    public static final String ISO_COUNTRY_CODE_HR = "HR"; // Croatia
    public static final String ISO_COUNTRY_CODE_HT = "HT"; // Haiti
    public static final String ISO_COUNTRY_CODE_HU = "HU"; // Hungary
    public static final String ISO_COUNTRY_CODE_ID = "ID"; // Indonesia
    public static final String ISO_COUNTRY_CODE_IE = "IE"; // Ireland
    public static final String ISO_COUNTRY_CODE_IL = "IL"; // Israel
    public static final String ISO_COUNTRY_CODE_IN = "IN"; // India
    public static final String ISO_COUNTRY_CODE_IQ = "IQ"; // Iraq
    public static final String ISO_COUNTRY_CODE_IR = "IR"; // Iran (Islamic Republic of)
    public static final String ISO_COUNTRY_CODE_IS = "IS"; // Iceland
    public static final String ISO_COUNTRY_CODE_IT = "IT"; // Italy
    public static final String ISO_COUNTRY_CODE_JM = "JM"; // Jamaica
    public static final String ISO_COUNTRY_CODE_JO = "JO"; // Jordan
    public static final String ISO_COUNTRY_CODE_JP = "JP"; // Japan
    public static final String ISO_COUNTRY_CODE_KE = "KE"; // Kenya
    public static final String ISO_COUNTRY_CODE_KG = "KG"; // Kyrgyzstan
    public static final String ISO_COUNTRY_CODE_KH = "KH"; // Cambodia
    public static final String ISO_COUNTRY_CODE_KI = "KI"; // Kiribati
    public static final String ISO_COUNTRY_CODE_KM = "KM"; // Comoros (the)
    public static final String ISO_COUNTRY_CODE_KN = "KN"; // Saint Kitts and Nevis
    public static final String ISO_COUNTRY_CODE_KP = "KP"; // Korea (the Democratic People's Republic of)
    public static final String ISO_COUNTRY_CODE_KR = "KR"; // Korea (the Republic of)
    public static final String ISO_COUNTRY_CODE_KW = "KW"; // Kuwait
    public static final String ISO_COUNTRY_CODE_KY = "KY"; // Cayman Islands (the)
    public static final String ISO_COUNTRY_CODE_KZ = "KZ"; // Kazakhstan
    public static final String ISO_COUNTRY_CODE_LA = "LA"; // Lao People's Democratic Republic (the)
    public static final String ISO_COUNTRY_CODE_LB = "LB"; // Lebanon
    public static final String ISO_COUNTRY_CODE_LC = "LC"; // Saint Lucia
    public static final String ISO_COUNTRY_CODE_LI = "LI"; // Liechtenstein
    public static final String ISO_COUNTRY_CODE_LK = "LK"; // Sri Lanka
    public static final String ISO_COUNTRY_CODE_LR = "LR"; // Liberia
    public static final String ISO_COUNTRY_CODE_LS = "LS"; // Lesotho
    public static final String ISO_COUNTRY_CODE_LT = "LT"; // Lithuania
    public static final String ISO_COUNTRY_CODE_LU = "LU"; // Luxembourg
    public static final String ISO_COUNTRY_CODE_LV = "LV"; // Latvia
    public static final String ISO_COUNTRY_CODE_LY = "LY"; // Libya
    public static final String ISO_COUNTRY_CODE_MA = "MA"; // Morocco
    public static final String ISO_COUNTRY_CODE_MC = "MC"; // Monaco
    public static final String ISO_COUNTRY_CODE_MD = "MD"; // Moldova (the Republic of)
    public static final String ISO_COUNTRY_CODE_ME = "ME"; // Montenegro
    public static final String ISO_COUNTRY_CODE_MG = "MG"; // Madagascar
    public static final String ISO_COUNTRY_CODE_MH = "MH"; // Marshall Islands (the)
    public static final String ISO_COUNTRY_CODE_MK = "MK"; // North Macedonia
    public static final String ISO_COUNTRY_CODE_ML = "ML"; // Mali
    public static final String ISO_COUNTRY_CODE_MM = "MM"; // Myanmar
    public static final String ISO_COUNTRY_CODE_MN = "MN"; // Mongolia
    public static final String ISO_COUNTRY_CODE_MO = "MO"; // Macao
    public static final String ISO_COUNTRY_CODE_MP = "MP"; // Northern Mariana Islands (the)
    public static final String ISO_COUNTRY_CODE_MR = "MR"; // Mauritania
    public static final String ISO_COUNTRY_CODE_MS = "MS"; // Montserrat
    public static final String ISO_COUNTRY_CODE_MT = "MT"; // Malta
    public static final String ISO_COUNTRY_CODE_MU = "MU"; // Mauritius
    public static final String ISO_COUNTRY_CODE_MV = "MV"; // Maldives
    public static final String ISO_COUNTRY_CODE_MW = "MW"; // Malawi
    public static final String ISO_COUNTRY_CODE_MX = "MX"; // Mexico
    public static final String ISO_COUNTRY_CODE_MY = "MY"; // Malaysia
    public static final String ISO_COUNTRY_CODE_MZ = "MZ"; // Mozambique
    public static final String ISO_COUNTRY_CODE_NA = "NA"; // Namibia
    public static final String ISO_COUNTRY_CODE_NC = "NC"; // New Caledonia
    public static final String ISO_COUNTRY_CODE_NE = "NE"; // Niger (the)
    public static final String ISO_COUNTRY_CODE_NG = "NG"; // Nigeria
    public static final String ISO_COUNTRY_CODE_NI = "NI"; // Nicaragua
    public static final String ISO_COUNTRY_CODE_NL = "NL"; // Netherlands (the)
    public static final String ISO_COUNTRY_CODE_NO = "NO"; // Norway
    public static final String ISO_COUNTRY_CODE_NP = "NP"; // Nepal
    public static final String ISO_COUNTRY_CODE_NR = "NR"; // Nauru
    public static final String ISO_COUNTRY_CODE_NZ = "NZ"; // New Zealand
    public static final String ISO_COUNTRY_CODE_OM = "OM"; // Oman
    public static final String ISO_COUNTRY_CODE_PA = "PA"; // Panama
    public static final String ISO_COUNTRY_CODE_PE = "PE"; // Peru
    public static final String ISO_COUNTRY_CODE_PF = "PF"; // French Polynesia
    public static final String ISO_COUNTRY_CODE_PG = "PG"; // Papua New Guinea
    public static final String ISO_COUNTRY_CODE_PH = "PH"; // Philippines (the)
    public static final String ISO_COUNTRY_CODE_PK = "PK"; // Pakistan
    public static final String ISO_COUNTRY_CODE_PL = "PL"; // Poland
    public static final String ISO_COUNTRY_CODE_PM = "PM"; // Saint Pierre and Miquelon
    public static final String ISO_COUNTRY_CODE_PR = "PR"; // Puerto Rico
    public static final String ISO_COUNTRY_CODE_PS = "PS"; // Palestine, State of
    public static final String ISO_COUNTRY_CODE_PT = "PT"; // Portugal
    public static final String ISO_COUNTRY_CODE_PW = "PW"; // Palau
    public static final String ISO_COUNTRY_CODE_PY = "PY"; // Paraguay
    public static final String ISO_COUNTRY_CODE_QA = "QA"; // Qatar
    public static final String ISO_COUNTRY_CODE_RE = "RE"; // Réunion
    public static final String ISO_COUNTRY_CODE_RO = "RO"; // Romania
    public static final String ISO_COUNTRY_CODE_RS = "RS"; // Serbia
    public static final String ISO_COUNTRY_CODE_RU = "RU"; // Russian Federation (the)
    public static final String ISO_COUNTRY_CODE_RW = "RW"; // Rwanda
    public static final String ISO_COUNTRY_CODE_SA = "SA"; // Saudi Arabia
    public static final String ISO_COUNTRY_CODE_SB = "SB"; // Solomon Islands
    public static final String ISO_COUNTRY_CODE_SC = "SC"; // Seychelles
    public static final String ISO_COUNTRY_CODE_SD = "SD"; // Sudan (the)
    public static final String ISO_COUNTRY_CODE_SE = "SE"; // Sweden
    public static final String ISO_COUNTRY_CODE_SG = "SG"; // Singapore
    public static final String ISO_COUNTRY_CODE_SI = "SI"; // Slovenia
    public static final String ISO_COUNTRY_CODE_SK = "SK"; // Slovakia
    public static final String ISO_COUNTRY_CODE_SL = "SL"; // Sierra Leone
    public static final String ISO_COUNTRY_CODE_SM = "SM"; // San Marino
    public static final String ISO_COUNTRY_CODE_SN = "SN"; // Senegal
    public static final String ISO_COUNTRY_CODE_SO = "SO"; // Somalia
    public static final String ISO_COUNTRY_CODE_SR = "SR"; // Suriname
    public static final String ISO_COUNTRY_CODE_ST = "ST"; // Sao Tome and Principe
    public static final String ISO_COUNTRY_CODE_SV = "SV"; // El Salvador
    public static final String ISO_COUNTRY_CODE_SY = "SY"; // Syrian Arab Republic
    public static final String ISO_COUNTRY_CODE_SZ = "SZ"; // Eswatini
    public static final String ISO_COUNTRY_CODE_TC = "TC"; // Turks and Caicos Islands (the)
    public static final String ISO_COUNTRY_CODE_TD = "TD"; // Chad
    public static final String ISO_COUNTRY_CODE_TG = "TG"; // Togo
    public static final String ISO_COUNTRY_CODE_TH = "TH"; // Thailand
    public static final String ISO_COUNTRY_CODE_TJ = "TJ"; // Tajikistan
    public static final String ISO_COUNTRY_CODE_TL = "TL"; // Timor-Leste
    public static final String ISO_COUNTRY_CODE_TM = "TM"; // Turkmenistan
    public static final String ISO_COUNTRY_CODE_TN = "TN"; // Tunisia
    public static final String ISO_COUNTRY_CODE_TO = "TO"; // Tonga
    public static final String ISO_COUNTRY_CODE_TR = "TR"; // Turkey
    public static final String ISO_COUNTRY_CODE_TT = "TT"; // Trinidad and Tobago
    public static final String ISO_COUNTRY_CODE_TW = "TW"; // Taiwan (Province of China)
    public static final String ISO_COUNTRY_CODE_TZ = "TZ"; // Tanzania, United Republic of
    public static final String ISO_COUNTRY_CODE_UA = "UA"; // Ukraine
    public static final String ISO_COUNTRY_CODE_UG = "UG"; // Uganda
    /**
     * "US" is stored under seven keys, the most of any ISO constant in this class. Every other ISO
     * constant is stored under at most three keys, and AE is the only other one with three.
     */
    public static final String ISO_COUNTRY_CODE_US = "US"; // United States of America (the)
    public static final String ISO_COUNTRY_CODE_UY = "UY"; // Uruguay
    public static final String ISO_COUNTRY_CODE_UZ = "UZ"; // Uzbekistan
    public static final String ISO_COUNTRY_CODE_VA = "VA"; // Holy See (the)
    public static final String ISO_COUNTRY_CODE_VC = "VC"; // Saint Vincent and the Grenadines
    public static final String ISO_COUNTRY_CODE_VE = "VE"; // Venezuela (Bolivarian Republic of)
    public static final String ISO_COUNTRY_CODE_VG = "VG"; // Virgin Islands (British)
    public static final String ISO_COUNTRY_CODE_VI = "VI"; // Virgin Islands (U.S.)
    public static final String ISO_COUNTRY_CODE_VN = "VN"; // Viet Nam
    public static final String ISO_COUNTRY_CODE_VU = "VU"; // Vanuatu
    public static final String ISO_COUNTRY_CODE_WF = "WF"; // Wallis and Futuna
    public static final String ISO_COUNTRY_CODE_WS = "WS"; // Samoa
    public static final String ISO_COUNTRY_CODE_YE = "YE"; // Yemen
    public static final String ISO_COUNTRY_CODE_ZA = "ZA"; // South Africa
    public static final String ISO_COUNTRY_CODE_ZM = "ZM"; // Zambia
    public static final String ISO_COUNTRY_CODE_ZW = "ZW"; // Zimbabwe

    /**
     * Maps boxed MCC values to the ISO strings above. It is private and is written only inside the
     * static initializer, so once class initialization finishes the table no longer changes. The
     * JVM's class initialization rules make the completed map visible to every thread that later
     * calls getIsoCountryCode. The final modifier fixes only the reference and not the map's
     * contents, so the table stays fixed only because no method of this class writes to it, and
     * none does.
     */
    private static final Map<Integer, String> countryCodesByMcc;

    static {
        // A plain HashMap with default initial capacity, so it resizes several times while the 234
        // entries go in. That work happens once, during class initialization, and has no effect on
        // later lookups. HashMap iteration order need not match insertion order, but nothing in
        // the class iterates over the map.
        countryCodesByMcc = new HashMap<>();
        // The puts follow ascending MCC value, from 202 here to 750 at the end, rather than the
        // alphabetical order of the declarations. HashMap ignores insertion order, so the sequence
        // changes nothing at runtime. It does make a repeated key easy to spot, because with
        // strictly rising keys a duplicate would sit right next to its twin. A new entry can go
        // anywhere without changing behaviour, but placing it at its numeric position keeps that
        // property.
        countryCodesByMcc.put(MCC_GR, ISO_COUNTRY_CODE_GR);
        countryCodesByMcc.put(MCC_NL, ISO_COUNTRY_CODE_NL);
        countryCodesByMcc.put(MCC_BE, ISO_COUNTRY_CODE_BE);
        countryCodesByMcc.put(MCC_FR, ISO_COUNTRY_CODE_FR);
        countryCodesByMcc.put(MCC_MC, ISO_COUNTRY_CODE_MC);
        countryCodesByMcc.put(MCC_AD, ISO_COUNTRY_CODE_AD);
        countryCodesByMcc.put(MCC_ES, ISO_COUNTRY_CODE_ES);
        countryCodesByMcc.put(MCC_HU, ISO_COUNTRY_CODE_HU);
        countryCodesByMcc.put(MCC_BA, ISO_COUNTRY_CODE_BA);
        countryCodesByMcc.put(MCC_HR, ISO_COUNTRY_CODE_HR);
        countryCodesByMcc.put(MCC_RS, ISO_COUNTRY_CODE_RS);
        countryCodesByMcc.put(MCC_IT, ISO_COUNTRY_CODE_IT);
        countryCodesByMcc.put(MCC_VA, ISO_COUNTRY_CODE_VA);
        countryCodesByMcc.put(MCC_RO, ISO_COUNTRY_CODE_RO);
        countryCodesByMcc.put(MCC_CH, ISO_COUNTRY_CODE_CH);
        countryCodesByMcc.put(MCC_CZ, ISO_COUNTRY_CODE_CZ);
        countryCodesByMcc.put(MCC_SK, ISO_COUNTRY_CODE_SK);
        countryCodesByMcc.put(MCC_AT, ISO_COUNTRY_CODE_AT);
        // The two GB entries are independent keys that share one value. HashMap compares keys by
        // Integer equality, so removing either put would leave that MCC returning null while the
        // other still returns "GB".
        countryCodesByMcc.put(MCC_GB1, ISO_COUNTRY_CODE_GB);
        countryCodesByMcc.put(MCC_GB2, ISO_COUNTRY_CODE_GB);
        countryCodesByMcc.put(MCC_DK, ISO_COUNTRY_CODE_DK);
        countryCodesByMcc.put(MCC_SE, ISO_COUNTRY_CODE_SE);
        countryCodesByMcc.put(MCC_NO, ISO_COUNTRY_CODE_NO);
        countryCodesByMcc.put(MCC_FI, ISO_COUNTRY_CODE_FI);
        countryCodesByMcc.put(MCC_LT, ISO_COUNTRY_CODE_LT);
        countryCodesByMcc.put(MCC_LV, ISO_COUNTRY_CODE_LV);
        countryCodesByMcc.put(MCC_EE, ISO_COUNTRY_CODE_EE);
        countryCodesByMcc.put(MCC_RU, ISO_COUNTRY_CODE_RU);
        countryCodesByMcc.put(MCC_UA, ISO_COUNTRY_CODE_UA);
        countryCodesByMcc.put(MCC_BY, ISO_COUNTRY_CODE_BY);
        countryCodesByMcc.put(MCC_MD, ISO_COUNTRY_CODE_MD);
        countryCodesByMcc.put(MCC_PL, ISO_COUNTRY_CODE_PL);
        countryCodesByMcc.put(MCC_DE, ISO_COUNTRY_CODE_DE);
        countryCodesByMcc.put(MCC_GI, ISO_COUNTRY_CODE_GI);
        countryCodesByMcc.put(MCC_PT, ISO_COUNTRY_CODE_PT);
        countryCodesByMcc.put(MCC_LU, ISO_COUNTRY_CODE_LU);
        countryCodesByMcc.put(MCC_IE, ISO_COUNTRY_CODE_IE);
        countryCodesByMcc.put(MCC_IS, ISO_COUNTRY_CODE_IS);
        countryCodesByMcc.put(MCC_AL, ISO_COUNTRY_CODE_AL);
        countryCodesByMcc.put(MCC_MT, ISO_COUNTRY_CODE_MT);
        countryCodesByMcc.put(MCC_CY, ISO_COUNTRY_CODE_CY);
        // GE1 goes in here and GE2 five puts later, because in ascending order 283, 284, 286 and
        // 288 fall between 282 and 289. Any sibling group whose values are not consecutive is
        // split up in the same way, and each member must still be present for its own key to
        // resolve.
        countryCodesByMcc.put(MCC_GE1, ISO_COUNTRY_CODE_GE);
        countryCodesByMcc.put(MCC_AM, ISO_COUNTRY_CODE_AM);
        countryCodesByMcc.put(MCC_BG, ISO_COUNTRY_CODE_BG);
        countryCodesByMcc.put(MCC_TR, ISO_COUNTRY_CODE_TR);
        countryCodesByMcc.put(MCC_FO, ISO_COUNTRY_CODE_FO);
        countryCodesByMcc.put(MCC_GE2, ISO_COUNTRY_CODE_GE);
        countryCodesByMcc.put(MCC_GL, ISO_COUNTRY_CODE_GL);
        countryCodesByMcc.put(MCC_SM, ISO_COUNTRY_CODE_SM);
        countryCodesByMcc.put(MCC_SI, ISO_COUNTRY_CODE_SI);
        countryCodesByMcc.put(MCC_MK, ISO_COUNTRY_CODE_MK);
        countryCodesByMcc.put(MCC_LI, ISO_COUNTRY_CODE_LI);
        countryCodesByMcc.put(MCC_ME, ISO_COUNTRY_CODE_ME);
        // The 300 range starts at 302 for CA, directly after ME at 297. Values 298 through 301
        // have no entry, and neither do 303 through 307 before PM at 308.
        countryCodesByMcc.put(MCC_CA, ISO_COUNTRY_CODE_CA);
        countryCodesByMcc.put(MCC_PM, ISO_COUNTRY_CODE_PM);
        // Seven consecutive puts give "US" to 310 through 316. Each key has to be listed
        // separately, because HashMap matches exact keys only and has no notion of a range.
        countryCodesByMcc.put(MCC_US1, ISO_COUNTRY_CODE_US);
        countryCodesByMcc.put(MCC_US2, ISO_COUNTRY_CODE_US);
        countryCodesByMcc.put(MCC_US3, ISO_COUNTRY_CODE_US);
        countryCodesByMcc.put(MCC_US4, ISO_COUNTRY_CODE_US);
        countryCodesByMcc.put(MCC_US5, ISO_COUNTRY_CODE_US);
        countryCodesByMcc.put(MCC_US6, ISO_COUNTRY_CODE_US);
        countryCodesByMcc.put(MCC_US7, ISO_COUNTRY_CODE_US);
        countryCodesByMcc.put(MCC_PR, ISO_COUNTRY_CODE_PR);
        countryCodesByMcc.put(MCC_VI, ISO_COUNTRY_CODE_VI);
        countryCodesByMcc.put(MCC_MX, ISO_COUNTRY_CODE_MX);
        countryCodesByMcc.put(MCC_JM, ISO_COUNTRY_CODE_JM);
        countryCodesByMcc.put(MCC_GP, ISO_COUNTRY_CODE_GP);
        countryCodesByMcc.put(MCC_BB, ISO_COUNTRY_CODE_BB);
        countryCodesByMcc.put(MCC_AG, ISO_COUNTRY_CODE_AG);
        countryCodesByMcc.put(MCC_KY, ISO_COUNTRY_CODE_KY);
        countryCodesByMcc.put(MCC_VG, ISO_COUNTRY_CODE_VG);
        countryCodesByMcc.put(MCC_BM, ISO_COUNTRY_CODE_BM);
        countryCodesByMcc.put(MCC_GD, ISO_COUNTRY_CODE_GD);
        countryCodesByMcc.put(MCC_MS, ISO_COUNTRY_CODE_MS);
        countryCodesByMcc.put(MCC_KN, ISO_COUNTRY_CODE_KN);
        countryCodesByMcc.put(MCC_LC, ISO_COUNTRY_CODE_LC);
        countryCodesByMcc.put(MCC_VC, ISO_COUNTRY_CODE_VC);
        countryCodesByMcc.put(MCC_AI1, ISO_COUNTRY_CODE_AI);
        countryCodesByMcc.put(MCC_AW, ISO_COUNTRY_CODE_AW);
        countryCodesByMcc.put(MCC_BS, ISO_COUNTRY_CODE_BS);
        // AI appears a second time here, after AW and BS, because its second key, 365, sorts after
        // 363 and 364. The value repeats but the key does not, so both 362 and 365 resolve to
        // "AI".
        countryCodesByMcc.put(MCC_AI2, ISO_COUNTRY_CODE_AI);
        countryCodesByMcc.put(MCC_DM, ISO_COUNTRY_CODE_DM);
        countryCodesByMcc.put(MCC_CU, ISO_COUNTRY_CODE_CU);
        countryCodesByMcc.put(MCC_DO, ISO_COUNTRY_CODE_DO);
        countryCodesByMcc.put(MCC_HT, ISO_COUNTRY_CODE_HT);
        countryCodesByMcc.put(MCC_TT, ISO_COUNTRY_CODE_TT);
        countryCodesByMcc.put(MCC_TC, ISO_COUNTRY_CODE_TC);
        // The 400 range begins at 400 for AZ, directly after TC at 376. Nothing from 377 to 399 is
        // a key, so all of those values return null.
        countryCodesByMcc.put(MCC_AZ, ISO_COUNTRY_CODE_AZ);
        countryCodesByMcc.put(MCC_KZ, ISO_COUNTRY_CODE_KZ);
        countryCodesByMcc.put(MCC_BT, ISO_COUNTRY_CODE_BT);
        countryCodesByMcc.put(MCC_IN1, ISO_COUNTRY_CODE_IN);
        countryCodesByMcc.put(MCC_IN2, ISO_COUNTRY_CODE_IN);
        countryCodesByMcc.put(MCC_PK, ISO_COUNTRY_CODE_PK);
        countryCodesByMcc.put(MCC_AF, ISO_COUNTRY_CODE_AF);
        countryCodesByMcc.put(MCC_LK, ISO_COUNTRY_CODE_LK);
        countryCodesByMcc.put(MCC_MM, ISO_COUNTRY_CODE_MM);
        countryCodesByMcc.put(MCC_LB, ISO_COUNTRY_CODE_LB);
        countryCodesByMcc.put(MCC_JO, ISO_COUNTRY_CODE_JO);
        countryCodesByMcc.put(MCC_SY, ISO_COUNTRY_CODE_SY);
        countryCodesByMcc.put(MCC_IQ, ISO_COUNTRY_CODE_IQ);
        countryCodesByMcc.put(MCC_KW, ISO_COUNTRY_CODE_KW);
        countryCodesByMcc.put(MCC_SA, ISO_COUNTRY_CODE_SA);
        countryCodesByMcc.put(MCC_YE, ISO_COUNTRY_CODE_YE);
        countryCodesByMcc.put(MCC_OM, ISO_COUNTRY_CODE_OM);
        countryCodesByMcc.put(MCC_PS, ISO_COUNTRY_CODE_PS);
        countryCodesByMcc.put(MCC_AE1, ISO_COUNTRY_CODE_AE);
        countryCodesByMcc.put(MCC_IL, ISO_COUNTRY_CODE_IL);
        countryCodesByMcc.put(MCC_BH, ISO_COUNTRY_CODE_BH);
        countryCodesByMcc.put(MCC_QA, ISO_COUNTRY_CODE_QA);
        countryCodesByMcc.put(MCC_MN, ISO_COUNTRY_CODE_MN);
        countryCodesByMcc.put(MCC_NP, ISO_COUNTRY_CODE_NP);
        // AE2 and AE3 follow MN and NP because 430 and 431 sort after 428 and 429. With AE1
        // inserted earlier at 424, "AE" has three keys, while the values 425 to 429 between them
        // map to IL, BH, QA, MN and NP.
        countryCodesByMcc.put(MCC_AE2, ISO_COUNTRY_CODE_AE);
        countryCodesByMcc.put(MCC_AE3, ISO_COUNTRY_CODE_AE);
        countryCodesByMcc.put(MCC_IR, ISO_COUNTRY_CODE_IR);
        countryCodesByMcc.put(MCC_UZ, ISO_COUNTRY_CODE_UZ);
        countryCodesByMcc.put(MCC_TJ, ISO_COUNTRY_CODE_TJ);
        countryCodesByMcc.put(MCC_KG, ISO_COUNTRY_CODE_KG);
        countryCodesByMcc.put(MCC_TM, ISO_COUNTRY_CODE_TM);
        countryCodesByMcc.put(MCC_JP1, ISO_COUNTRY_CODE_JP);
        countryCodesByMcc.put(MCC_JP2, ISO_COUNTRY_CODE_JP);
        countryCodesByMcc.put(MCC_KR, ISO_COUNTRY_CODE_KR);
        countryCodesByMcc.put(MCC_VN, ISO_COUNTRY_CODE_VN);
        countryCodesByMcc.put(MCC_HK, ISO_COUNTRY_CODE_HK);
        countryCodesByMcc.put(MCC_MO, ISO_COUNTRY_CODE_MO);
        countryCodesByMcc.put(MCC_KH, ISO_COUNTRY_CODE_KH);
        countryCodesByMcc.put(MCC_LA, ISO_COUNTRY_CODE_LA);
        // The next key after the two CN entries is 466 for TW, so 462 through 465 have no entry
        // and return null.
        countryCodesByMcc.put(MCC_CN1, ISO_COUNTRY_CODE_CN);
        countryCodesByMcc.put(MCC_CN2, ISO_COUNTRY_CODE_CN);
        countryCodesByMcc.put(MCC_TW, ISO_COUNTRY_CODE_TW);
        countryCodesByMcc.put(MCC_KP, ISO_COUNTRY_CODE_KP);
        countryCodesByMcc.put(MCC_BD, ISO_COUNTRY_CODE_BD);
        countryCodesByMcc.put(MCC_MV, ISO_COUNTRY_CODE_MV);
        // After MV at 472 the keys jump to 502 for MY, so every value from 473 to 501 misses.
        countryCodesByMcc.put(MCC_MY, ISO_COUNTRY_CODE_MY);
        countryCodesByMcc.put(MCC_AU, ISO_COUNTRY_CODE_AU);
        countryCodesByMcc.put(MCC_ID, ISO_COUNTRY_CODE_ID);
        countryCodesByMcc.put(MCC_TL, ISO_COUNTRY_CODE_TL);
        countryCodesByMcc.put(MCC_PH, ISO_COUNTRY_CODE_PH);
        countryCodesByMcc.put(MCC_TH, ISO_COUNTRY_CODE_TH);
        countryCodesByMcc.put(MCC_SG, ISO_COUNTRY_CODE_SG);
        countryCodesByMcc.put(MCC_BN, ISO_COUNTRY_CODE_BN);
        countryCodesByMcc.put(MCC_NZ, ISO_COUNTRY_CODE_NZ);
        countryCodesByMcc.put(MCC_MP, ISO_COUNTRY_CODE_MP);
        countryCodesByMcc.put(MCC_GU, ISO_COUNTRY_CODE_GU);
        countryCodesByMcc.put(MCC_NR, ISO_COUNTRY_CODE_NR);
        countryCodesByMcc.put(MCC_PG, ISO_COUNTRY_CODE_PG);
        countryCodesByMcc.put(MCC_TO, ISO_COUNTRY_CODE_TO);
        countryCodesByMcc.put(MCC_SB, ISO_COUNTRY_CODE_SB);
        countryCodesByMcc.put(MCC_VU, ISO_COUNTRY_CODE_VU);
        countryCodesByMcc.put(MCC_FJ, ISO_COUNTRY_CODE_FJ);
        countryCodesByMcc.put(MCC_WF, ISO_COUNTRY_CODE_WF);
        countryCodesByMcc.put(MCC_AS, ISO_COUNTRY_CODE_AS);
        countryCodesByMcc.put(MCC_KI, ISO_COUNTRY_CODE_KI);
        countryCodesByMcc.put(MCC_NC, ISO_COUNTRY_CODE_NC);
        countryCodesByMcc.put(MCC_PF, ISO_COUNTRY_CODE_PF);
        countryCodesByMcc.put(MCC_CK, ISO_COUNTRY_CODE_CK);
        countryCodesByMcc.put(MCC_WS, ISO_COUNTRY_CODE_WS);
        countryCodesByMcc.put(MCC_FM, ISO_COUNTRY_CODE_FM);
        countryCodesByMcc.put(MCC_MH, ISO_COUNTRY_CODE_MH);
        countryCodesByMcc.put(MCC_PW, ISO_COUNTRY_CODE_PW);
        // The 600 range begins at 602 for EG, right after PW at 552. Values 553 through 601 have
        // no entry.
        countryCodesByMcc.put(MCC_EG, ISO_COUNTRY_CODE_EG);
        countryCodesByMcc.put(MCC_DZ, ISO_COUNTRY_CODE_DZ);
        countryCodesByMcc.put(MCC_MA, ISO_COUNTRY_CODE_MA);
        countryCodesByMcc.put(MCC_TN, ISO_COUNTRY_CODE_TN);
        countryCodesByMcc.put(MCC_LY, ISO_COUNTRY_CODE_LY);
        countryCodesByMcc.put(MCC_GM, ISO_COUNTRY_CODE_GM);
        countryCodesByMcc.put(MCC_SN, ISO_COUNTRY_CODE_SN);
        countryCodesByMcc.put(MCC_MR, ISO_COUNTRY_CODE_MR);
        countryCodesByMcc.put(MCC_ML, ISO_COUNTRY_CODE_ML);
        countryCodesByMcc.put(MCC_GN, ISO_COUNTRY_CODE_GN);
        countryCodesByMcc.put(MCC_CI, ISO_COUNTRY_CODE_CI);
        countryCodesByMcc.put(MCC_BF, ISO_COUNTRY_CODE_BF);
        countryCodesByMcc.put(MCC_NE, ISO_COUNTRY_CODE_NE);
        countryCodesByMcc.put(MCC_TG, ISO_COUNTRY_CODE_TG);
        countryCodesByMcc.put(MCC_BJ, ISO_COUNTRY_CODE_BJ);
        countryCodesByMcc.put(MCC_MU, ISO_COUNTRY_CODE_MU);
        countryCodesByMcc.put(MCC_LR, ISO_COUNTRY_CODE_LR);
        countryCodesByMcc.put(MCC_SL, ISO_COUNTRY_CODE_SL);
        countryCodesByMcc.put(MCC_GH, ISO_COUNTRY_CODE_GH);
        countryCodesByMcc.put(MCC_NG, ISO_COUNTRY_CODE_NG);
        countryCodesByMcc.put(MCC_TD, ISO_COUNTRY_CODE_TD);
        countryCodesByMcc.put(MCC_CF, ISO_COUNTRY_CODE_CF);
        countryCodesByMcc.put(MCC_CM, ISO_COUNTRY_CODE_CM);
        countryCodesByMcc.put(MCC_CV, ISO_COUNTRY_CODE_CV);
        countryCodesByMcc.put(MCC_ST, ISO_COUNTRY_CODE_ST);
        countryCodesByMcc.put(MCC_GQ, ISO_COUNTRY_CODE_GQ);
        countryCodesByMcc.put(MCC_GA, ISO_COUNTRY_CODE_GA);
        countryCodesByMcc.put(MCC_CG1, ISO_COUNTRY_CODE_CG);
        countryCodesByMcc.put(MCC_CG2, ISO_COUNTRY_CODE_CG);
        countryCodesByMcc.put(MCC_AO, ISO_COUNTRY_CODE_AO);
        countryCodesByMcc.put(MCC_GW, ISO_COUNTRY_CODE_GW);
        countryCodesByMcc.put(MCC_SC, ISO_COUNTRY_CODE_SC);
        countryCodesByMcc.put(MCC_SD, ISO_COUNTRY_CODE_SD);
        countryCodesByMcc.put(MCC_RW, ISO_COUNTRY_CODE_RW);
        countryCodesByMcc.put(MCC_ET, ISO_COUNTRY_CODE_ET);
        countryCodesByMcc.put(MCC_SO, ISO_COUNTRY_CODE_SO);
        countryCodesByMcc.put(MCC_DJ, ISO_COUNTRY_CODE_DJ);
        countryCodesByMcc.put(MCC_KE, ISO_COUNTRY_CODE_KE);
        countryCodesByMcc.put(MCC_TZ, ISO_COUNTRY_CODE_TZ);
        countryCodesByMcc.put(MCC_UG, ISO_COUNTRY_CODE_UG);
        countryCodesByMcc.put(MCC_BI, ISO_COUNTRY_CODE_BI);
        countryCodesByMcc.put(MCC_MZ, ISO_COUNTRY_CODE_MZ);
        countryCodesByMcc.put(MCC_ZM, ISO_COUNTRY_CODE_ZM);
        countryCodesByMcc.put(MCC_MG, ISO_COUNTRY_CODE_MG);
        countryCodesByMcc.put(MCC_RE, ISO_COUNTRY_CODE_RE);
        countryCodesByMcc.put(MCC_ZW, ISO_COUNTRY_CODE_ZW);
        countryCodesByMcc.put(MCC_NA, ISO_COUNTRY_CODE_NA);
        countryCodesByMcc.put(MCC_MW, ISO_COUNTRY_CODE_MW);
        countryCodesByMcc.put(MCC_LS, ISO_COUNTRY_CODE_LS);
        countryCodesByMcc.put(MCC_BW, ISO_COUNTRY_CODE_BW);
        countryCodesByMcc.put(MCC_SZ, ISO_COUNTRY_CODE_SZ);
        countryCodesByMcc.put(MCC_KM, ISO_COUNTRY_CODE_KM);
        countryCodesByMcc.put(MCC_ZA, ISO_COUNTRY_CODE_ZA);
        countryCodesByMcc.put(MCC_ER, ISO_COUNTRY_CODE_ER);
        // After ER at 657 the next key is 702 for BZ, leaving 658 through 701 without entries,
        // including the whole 660s to 690s.
        countryCodesByMcc.put(MCC_BZ, ISO_COUNTRY_CODE_BZ);
        countryCodesByMcc.put(MCC_GT, ISO_COUNTRY_CODE_GT);
        countryCodesByMcc.put(MCC_SV, ISO_COUNTRY_CODE_SV);
        countryCodesByMcc.put(MCC_HN, ISO_COUNTRY_CODE_HN);
        countryCodesByMcc.put(MCC_NI, ISO_COUNTRY_CODE_NI);
        countryCodesByMcc.put(MCC_CR, ISO_COUNTRY_CODE_CR);
        countryCodesByMcc.put(MCC_PA, ISO_COUNTRY_CODE_PA);
        countryCodesByMcc.put(MCC_PE, ISO_COUNTRY_CODE_PE);
        countryCodesByMcc.put(MCC_AR, ISO_COUNTRY_CODE_AR);
        countryCodesByMcc.put(MCC_BR, ISO_COUNTRY_CODE_BR);
        countryCodesByMcc.put(MCC_CL, ISO_COUNTRY_CODE_CL);
        countryCodesByMcc.put(MCC_CO, ISO_COUNTRY_CODE_CO);
        countryCodesByMcc.put(MCC_VE, ISO_COUNTRY_CODE_VE);
        countryCodesByMcc.put(MCC_BO, ISO_COUNTRY_CODE_BO);
        countryCodesByMcc.put(MCC_GY, ISO_COUNTRY_CODE_GY);
        countryCodesByMcc.put(MCC_EC, ISO_COUNTRY_CODE_EC);
        countryCodesByMcc.put(MCC_GF, ISO_COUNTRY_CODE_GF);
        countryCodesByMcc.put(MCC_PY, ISO_COUNTRY_CODE_PY);
        countryCodesByMcc.put(MCC_SR, ISO_COUNTRY_CODE_SR);
        countryCodesByMcc.put(MCC_UY, ISO_COUNTRY_CODE_UY);
        // This is the final and highest key, 750. Keys span 202 to 750 but are sparse, with only
        // 234 of the 549 integers in that range present, so most in-range values miss just like
        // out-of-range ones and return null.
        countryCodesByMcc.put(MCC_FK, ISO_COUNTRY_CODE_FK);
    }

    /**
     * Returns the two-letter code for an MCC through one hash lookup, or null when the value has
     * no entry. The int argument is autoboxed to Integer for HashMap.get, which then matches by
     * Integer equality, so 232 gives "AT" and 311 gives "US". Nothing is validated first: 0,
     * negative numbers and values such as 999 all simply miss and return null. No int input makes
     * the method throw.
     */
    public static String getIsoCountryCode(int mcc) {
        // HashMap.get returns null both for an absent key and for a key mapped to null. Each put
        // above stores a non-null String constant, so a null result here always means the MCC has
        // no entry. Callers passing the result on have to handle that null themselves, for
        // instance before calling a method on it.
        return countryCodesByMcc.get(mcc);
    }
}
