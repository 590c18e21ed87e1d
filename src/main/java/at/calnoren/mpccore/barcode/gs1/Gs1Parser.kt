/*
 * Splits a GS1 element string into a list of Gs1Element by trying Gs1Rule entries in the order
 * they were added. parse asks each rule to match an AI and its data at the start of the remaining
 * text. The first rule that reports required wins: its AI and data become an element, and its
 * leftover text becomes the new input. init fills the list with a built-in table, and addRule
 * appends further rules after it.
 */
package at.calnoren.mpccore.barcode.gs1

class Gs1Parser {
    /**
     * Order decides precedence: when an AI matches but its data does not, the next rule is tried,
     * and the first full match is taken.
     */
    val rules = mutableListOf<Gs1Rule>()

    fun parse(input: String?): ArrayList<Gs1Element> {
        val elements = arrayListOf<Gs1Element>()
        var inputRemaining = input
        // A null input throws NullPointerException here, and an empty input returns an empty list.
        while (inputRemaining!!.isNotEmpty()) {
            // The sequence is lazy, so no rule after the first full match is evaluated.
            val matchedElement = rules.asSequence()
                .map { it.checkAndCut(inputRemaining!!) }
                .firstOrNull { it!!.required }

            // If no rule matches the remaining text, the whole parse throws InvalidGs1Data and the
            // elements found so far are lost.
            if (matchedElement != null) {
                elements.add(Gs1Element(matchedElement.applicationIdentifier!!, matchedElement.value!!))
                // For example, "0101234567890128" followed by "10ABC": "00" fails, "0[12]" takes
                // AI "01" and 14 digits, and "10ABC" is left. Then "10" takes "ABC" with nothing
                // left, giving (01)01234567890128 and (10)ABC.
                inputRemaining = matchedElement.description
            } else {
                throw InvalidGs1Data()
            }
        }
        return elements
    }


    /**
     * An added rule only applies where every earlier rule fails on the current text.
     */
    fun addRule(rule: Gs1Rule) {
        rules.add(rule)
    }

    init {
        addRule(Gs1Rule("00", """\d{18}"""))
        addRule(Gs1Rule("0[12]", """\d{14}"""))
        // Variable-length fields match greedily up to their maximum. A following element stays
        // separate only if a group separator character ends the field, because that character is
        // outside the allowed set and the rule's data regex consumes it.
        addRule(Gs1Rule("10", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        addRule(Gs1Rule("1[123567]", """\d{6}"""))
        addRule(Gs1Rule("20", """\d{2}"""))
        addRule(Gs1Rule("2[12]", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        addRule(Gs1Rule("24[01]", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        addRule(Gs1Rule("242", """\d{0,6}"""))
        addRule(Gs1Rule("243", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        addRule(Gs1Rule("25[01]", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        addRule(Gs1Rule("253", """\d{13}[!"%&'()*+,-./:;<=>?\w]{0,17}"""))
        addRule(Gs1Rule("254", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        // This accepts 13 to 25 digits.
        addRule(Gs1Rule("255", """\d{13}\d{0,12}"""))
        addRule(Gs1Rule("30", """\d{0,8}"""))
        // An escaped \d in the AI pattern makes four-digit AIs, here 3100 to 3169, each followed
        // by exactly six digits.
        addRule(Gs1Rule("31[0-6]\\d", """\d{6}"""))
        addRule(Gs1Rule("3[246]\\d\\d", """\d{6}"""))
        addRule(Gs1Rule("3[35][0-7]\\d", """\d{6}"""))
        addRule(Gs1Rule("37", """\d{0,8}"""))
        addRule(Gs1Rule("39[02]\\d", """\d{0,15}"""))
        addRule(Gs1Rule("39[13]\\d", """\d{3}\d{0,15}"""))
        addRule(Gs1Rule("394\\d", """\d{4}"""))
        addRule(Gs1Rule("40[013]", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        addRule(Gs1Rule("402", """\d{17}"""))
        addRule(Gs1Rule("41[0-6]", """\d{13}"""))
        addRule(Gs1Rule("420", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        addRule(Gs1Rule("421", """\d{3}[!"%&'()*+,-./:;<=>?\w]{0,9}"""))
        addRule(Gs1Rule("42[246]", """\d{3}"""))
        addRule(Gs1Rule("42[35]", """\d{3}\d{0,12}"""))
        addRule(Gs1Rule("427", """[!"%&'()*+,-./:;<=>?\w]{0,3}"""))
        addRule(Gs1Rule("7001", """\d{13}"""))
        addRule(Gs1Rule("7002", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        addRule(Gs1Rule("7003", """\d{10}"""))
        addRule(Gs1Rule("7004", """\d{0,4}"""))
        addRule(Gs1Rule("7005", """[!"%&'()*+,-./:;<=>?\w]{0,12}"""))
        addRule(Gs1Rule("7006", """\d{6}"""))
        addRule(Gs1Rule("7007", """\d{6,12}"""))
        addRule(Gs1Rule("7008", """[!"%&'()*+,-./:;<=>?\w]{0,3}"""))
        addRule(Gs1Rule("7009", """[!"%&'()*+,-./:;<=>?\w]{0,10}"""))
        addRule(Gs1Rule("7010", """[!"%&'()*+,-./:;<=>?\w]{0,2}"""))
        addRule(Gs1Rule("702[012]", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        addRule(Gs1Rule("7023", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        addRule(Gs1Rule("703\\d", """\d{3}[!"%&'()*+,-./:;<=>?\w]{0,27}"""))
        addRule(Gs1Rule("71[0-4]", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        addRule(Gs1Rule("723\\d", """[!"%&'()*+,-./:;<=>?\w]{2}[!"%&'()*+,-./:;<=>?\w]{0,28}"""))
        addRule(Gs1Rule("8001", """\d{14}"""))
        addRule(Gs1Rule("8002", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        addRule(Gs1Rule("8003", """\d{14}[!"%&'()*+,-./:;<=>?\w]{0,16}"""))
        addRule(Gs1Rule("8004", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        addRule(Gs1Rule("8005", """\d{6}"""))
        // This is exactly 18 digits, split only for readability.
        addRule(Gs1Rule("8006", """\d{14}\d{2}\d{2}"""))
        addRule(Gs1Rule("8007", """[!"%&'()*+,-./:;<=>?\w]{0,34}"""))
        addRule(Gs1Rule("8008", """\d{8}\d{0,4}"""))
        addRule(Gs1Rule("8009", """[!"%&'()*+,-./:;<=>?\w]{0,50}"""))
        addRule(Gs1Rule("8010", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        addRule(Gs1Rule("8011", """\d{0,12}"""))
        addRule(Gs1Rule("8012", """[!"%&'()*+,-./:;<=>?\w]{0,20}"""))
        addRule(Gs1Rule("8013", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        addRule(Gs1Rule("801[78]", """\d{18}"""))
        addRule(Gs1Rule("8019", """\d{0,10}"""))
        addRule(Gs1Rule("8020", """[!"%&'()*+,-./:;<=>?\w]{0,25}"""))
        addRule(Gs1Rule("8110", """[!"%&'()*+,-./:;<=>?\w]{0,70}"""))
        addRule(Gs1Rule("8026", """\d{14}\d{2}\d{2}"""))
        addRule(Gs1Rule("8111", """\d{4}"""))
        addRule(Gs1Rule("8112", """[!"%&'()*+,-./:;<=>?\w]{0,70}"""))
        addRule(Gs1Rule("8200", """[!"%&'()*+,-./:;<=>?\w]{0,70}"""))
        addRule(Gs1Rule("90", """[!"%&'()*+,-./:;<=>?\w]{0,30}"""))
        // Covers AIs 91 to 99. 90 has its own rule above with a shorter maximum.
        addRule(Gs1Rule("9[1-9]", """[!"%&'()*+,-./:;<=>?\w]{0,90}"""))
    }
}
