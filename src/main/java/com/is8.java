/*
 * Block parser for a heading. It holds a gs8 node, whose level is set in the constructor, and the
 * raw heading text, which g passes with the node to parser.f. h always returns null. The nested
 * factory a decides whether a line starts a heading. It accepts an ATX line of one to six '#'
 * followed by a space, a tab or the end of the line, with any closing '#' run removed. It also
 * accepts an underline of '=' or '-', which turns the preceding non-empty paragraph into a level 1
 * or level 2 heading.
 */
package com;

public final class is8 extends g0 {
    public final gs8 a = new gs8();
    public final String b;

    public is8(int level, String content) {
        // The level is written into the node before any text is attached.
        a.f = level;
        this.b = content;
    }

    @Override
    public final lh1 d() {
        return a;
    }

    @Override
    public final void g(ln9 parser) {
        parser.f(b, a);
    }

    @Override
    public final nh1 h(oi5 state) {
        return null;
    }

    public static final class a extends h0 {
        @Override
        public final xh1 a(oi5 state, oi5.a matchedParser) {
            // Only when state.g is below 4 is the line examined; otherwise null is returned.
            if (state.g < 4) {
                CharSequence line = state.a;
                int nextNonSpace = state.e;
                // Example: for "### Title" starting at index 0, a level of 3 puts contentStart at
                // 3, the space there passes the check below, and the text is read from index 3.
                int level = oj4.j('#', nextNonSpace, line.length(), line) - nextNonSpace;
                is8 heading;
                // Zero hashes, or more than six, rule out the ATX form and leave only the
                // underline check.
                if (level != 0 && level <= 6) {
                    int contentStart = nextNonSpace + level;
                    // A line made only of hashes, such as "##", yields an empty heading of that
                    // level.
                    if (contentStart >= line.length()) {
                        heading = new is8(level, "");
                    } else {
                        char next = line.charAt(contentStart);
                        // A hash run joined directly to text, such as "#tag", is not a heading;
                        // heading stays null and the underline check runs next.
                        if (next == ' ' || next == '\t') {
                            // Trim trailing whitespace, then an optional closing run of '#' and the whitespace before it
                            int end = line.length() - 1;
                            while (true) {
                                if (end < contentStart) {
                                    // Clamping to contentStart - 1 keeps the later slice at zero
                                    // length, rather than negative, when the rest of the line is
                                    // blank.
                                    end = contentStart - 1;
                                    break;
                                }
                                char c = line.charAt(end);
                                if (c != '\t' && c != ' ') {
                                    break;
                                }
                                end--;
                            }
                            int hashesEnd = end;
                            while (true) {
                                if (hashesEnd < contentStart) {
                                    hashesEnd = contentStart - 1;
                                    break;
                                }
                                if (line.charAt(hashesEnd) != '#') {
                                    break;
                                }
                                hashesEnd--;
                            }
                            int spacesEnd = hashesEnd;
                            while (true) {
                                if (spacesEnd < contentStart) {
                                    spacesEnd = contentStart - 1;
                                    break;
                                }
                                char c = line.charAt(spacesEnd);
                                if (c != '\t' && c != ' ') {
                                    break;
                                }
                                spacesEnd--;
                            }
                            // Example: for "## Title ##  ", end stops on the last '#', hashesEnd
                            // stops on the space before "##", spacesEnd stops on 'e', and the text
                            // is " Title". For "# Title#" no space precedes the closing '#', so
                            // the two positions match and the text keeps the '#': " Title#". For
                            // "# ###" the slice is empty.
                            if (spacesEnd != hashesEnd) {
                                heading = new is8(level, line.subSequence(contentStart, spacesEnd + 1).toString());
                            } else {
                                heading = new is8(level, line.subSequence(contentStart, end + 1).toString());
                            }
                        } else {
                            heading = null;
                        }
                    }
                } else {
                    heading = null;
                }
                if (heading != null) {
                    rh1[] parsers = {heading};
                    xh1 start = new xh1(parsers);
                    start.b = line.length();
                    return start;
                }
                // Only a line whose first non-space character is '=' or '-' can be an underline.
                char first = line.charAt(nextNonSpace);
                int setextLevel;
                // Setext underline: a run of '=' gives level 1, a run of '-' gives level 2
                underline: {
                    // A leading '-' skips the '=' test; a line of '=' that fails its own test
                    // falls through to the '-' test, which then fails.
                    if (first != '-') {
                        if (first != '=') {
                            setextLevel = 0;
                            break underline;
                        }
                        if (oj4.k(line, oj4.j('=', nextNonSpace + 1, line.length(), line), line.length()) >= line.length()) {
                            setextLevel = 1;
                            break underline;
                        }
                    }
                    if (oj4.k(line, oj4.j('-', nextNonSpace + 1, line.length(), line), line.length()) >= line.length()) {
                        setextLevel = 2;
                    } else {
                        setextLevel = 0;
                    }
                }
                if (setextLevel > 0) {
                    rh1 parser = matchedParser.a;
                    StringBuilder paragraph;
                    // The underline needs a matched f5d whose paragraph text is non-empty;
                    // otherwise the line is not treated as a heading here.
                    if (!(parser instanceof f5d) || (paragraph = ((f5d) parser).b.b).length() == 0) {
                        paragraph = null;
                    }
                    if (paragraph != null) {
                        // The paragraph's whole accumulated text becomes the heading content.
                        String content = paragraph.toString();
                        rh1[] parsers = {new is8(setextLevel, content)};
                        xh1 start = new xh1(parsers);
                        start.b = line.length();
                        start.d = true;
                        return start;
                    }
                }
            }
            // Null means no heading starts on this line.
            return null;
        }
    }
}
