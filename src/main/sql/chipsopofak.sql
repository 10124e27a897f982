-- Source of the bundled database (assets/chipsopofak.db), built by the Maven build with sqlite3.
-- Tables and columns as DatabaseAdapter names them; pair tables are made from the base rows.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('fa_IR');

CREATE TABLE tbl_Fal (id INTEGER PRIMARY KEY, title TEXT, type INTEGER, icon TEXT);
INSERT INTO tbl_Fal VALUES
 (1, 'فال ابجد', 1, 'fal_1.png'), (2, 'فال حافظ', 2, 'fal_2.png'), (3, 'فال تاروت', 3, 'fal_3.png'),
 (4, 'طالع بینی', 4, 'fal_4.png'), (5, 'فال قهوه', 5, 'fal_5.png'), (6, 'فال اثر انگشت', 6, 'fal_6.png'),
 (7, 'فال فرشتگان', 7, 'fal_7.png'), (8, 'فال شمع', 8, 'fal_8.png'), (9, 'فال پیامبران', 9, 'fal_9.png');

CREATE TABLE tbl_Abjad (id INTEGER PRIMARY KEY, letters TEXT, description TEXT);
INSERT INTO tbl_Abjad VALUES
 (1, 'ا ب ج', 'آغازی تازه در راه است؛ با دل آرام گام بردارید.'),
 (2, 'د ه و', 'خبری خوش از دوستی دور به شما می‌رسد.'),
 (3, 'ز ح ط', 'صبر کنید؛ گره کارتان به زودی باز می‌شود.'),
 (4, 'ی ک ل', 'سفری کوتاه برایتان شادی می‌آورد.'),
 (5, 'م ن س', 'به ندای دلتان گوش دهید و تردید را کنار بگذارید.');

CREATE TABLE tbl_Hafez (id INTEGER PRIMARY KEY, poet TEXT, description TEXT);
INSERT INTO tbl_Hafez VALUES
 (1, 'الا یا ایها الساقی ادر کاسا و ناولها' || char(10) || 'که عشق آسان نمود اول ولی افتاد مشکل‌ها' || char(10) ||
     'به بوی نافه‌ای کاخر صبا زان طره بگشاید' || char(10) || 'ز تاب جعد مشکینش چه خون افتاد در دل‌ها',
  'کاری که آسان می‌نمود دشوار شده است؛ با پایداری به سرانجام می‌رسد.'),
 (2, 'یوسف گم گشته بازآید به کنعان غم مخور' || char(10) || 'کلبه احزان شود روزی گلستان غم مخور' || char(10) ||
     'ای دل غمدیده حالت به شود دل بد مکن' || char(10) || 'وین سر شوریده باز آید به سامان غم مخور',
  'غم را کنار بگذارید؛ آنچه از دست رفته بازمی‌گردد.'),
 (3, 'دوش دیدم که ملایک در میخانه زدند' || char(10) || 'گل آدم بسرشتند و به پیمانه زدند' || char(10) ||
     'ساکنان حرم ستر و عفاف ملکوت' || char(10) || 'با من راه نشین باده مستانه زدند',
  'نشانه‌ای نیک در راه است؛ به آینده امیدوار باشید.');

CREATE TABLE tbl_tarot (id INTEGER PRIMARY KEY, icon TEXT, description TEXT, title TEXT);
INSERT INTO tbl_tarot VALUES
 (1, 'tarot_1.png', 'آغاز راهی نو و دلی بی‌پروا.', 'ابله'),
 (2, 'tarot_2.png', 'توان انجام کار در دستان شماست.', 'جادوگر'),
 (3, 'tarot_3.png', 'به دانسته‌های درونی خود اعتماد کنید.', 'کاهنه'),
 (4, 'tarot_4.png', 'فراوانی و آرامش در راه است.', 'ملکه'),
 (5, 'tarot_5.png', 'نظم و پایداری کارها را پیش می‌برد.', 'امپراتور'),
 (6, 'tarot_6.png', 'انتخابی از سر دل پیش روی شماست.', 'عاشقان');

CREATE TABLE tbl_TarotCard (id INTEGER PRIMARY KEY, name TEXT, icon TEXT, card_count INTEGER);
INSERT INTO tbl_TarotCard VALUES
 (1, 'تک کارت', 'tarot_card_1.png', 1), (2, 'دو کارت', 'tarot_card_2.png', 2),
 (3, 'سه کارت', 'tarot_card_3.png', 3), (4, 'چهار کارت', 'tarot_card_4.png', 4);

CREATE TABLE tbl_Coffee (id INTEGER PRIMARY KEY, title TEXT, description TEXT, icon TEXT);
INSERT INTO tbl_Coffee VALUES
 (1, 'ماهی', 'روزی و برکت به خانه‌تان می‌آید.', 'coffee_1.png'),
 (2, 'پرنده', 'خبری خوش در راه است.', 'coffee_2.png'),
 (3, 'درخت', 'رشد و آرامش در زندگی.', 'coffee_3.png'),
 (4, 'کلید', 'گره کاری به زودی باز می‌شود.', 'coffee_4.png'),
 (5, 'قلب', 'عشقی تازه یا دوستی‌ای گرم.', 'coffee_5.png'),
 (6, 'ستاره', 'آرزویی برآورده می‌شود.', 'coffee_6.png'),
 (7, 'اسب', 'سفری پربار پیش روست.', 'coffee_7.png'),
 (8, 'ماه', 'دگرگونی آرام در کارها.', 'coffee_8.png');

CREATE TABLE tbl_Astrology (id INTEGER PRIMARY KEY, name TEXT, icon TEXT);
INSERT INTO tbl_Astrology VALUES
 (1, 'طالع چینی', 'astrology_1.png'), (2, 'طالع روز تولد', 'astrology_2.png'),
 (3, 'طالع عاطفی', 'astrology_3.png'), (4, 'طالع هندی', 'astrology_4.png');

CREATE TABLE tbl_Year (id INTEGER PRIMARY KEY, animal TEXT, icon TEXT);
INSERT INTO tbl_Year VALUES
 (1, 'موش', 'year_1.png'), (2, 'گاو', 'year_2.png'), (3, 'ببر', 'year_3.png'), (4, 'خرگوش', 'year_4.png'),
 (5, 'اژدها', 'year_5.png'), (6, 'مار', 'year_6.png'), (7, 'اسب', 'year_7.png'), (8, 'بز', 'year_8.png'),
 (9, 'میمون', 'year_9.png'), (10, 'خروس', 'year_10.png'), (11, 'سگ', 'year_11.png'), (12, 'خوک', 'year_12.png');

CREATE TABLE tbl_month (id INTEGER PRIMARY KEY, name TEXT, icon TEXT);
INSERT INTO tbl_month VALUES
 (1, 'فروردین', 'month_1.png'), (2, 'اردیبهشت', 'month_2.png'), (3, 'خرداد', 'month_3.png'),
 (4, 'تیر', 'month_4.png'), (5, 'مرداد', 'month_5.png'), (6, 'شهریور', 'month_6.png'),
 (7, 'مهر', 'month_7.png'), (8, 'آبان', 'month_8.png'), (9, 'آذر', 'month_9.png'),
 (10, 'دی', 'month_10.png'), (11, 'بهمن', 'month_11.png'), (12, 'اسفند', 'month_12.png');

-- Sentences that the generated rows take turns with.
CREATE TEMP TABLE sentence (n INTEGER PRIMARY KEY, text TEXT);
INSERT INTO temp.sentence VALUES
 (0, 'دلی مهربان و ذهنی روشن دارید.'), (1, 'پشتکار شما را به هدف می‌رساند.'),
 (2, 'دوستی‌هایتان پایدار و گرم است.'), (3, 'به سفر و دیدن جاهای تازه علاقه دارید.');

CREATE TABLE tbl_ChineseAstrology (id INTEGER PRIMARY KEY, animal TEXT, description TEXT, color TEXT,
 flower TEXT, tree TEXT, fragrance TEXT, spice TEXT, jewelry TEXT, metal TEXT, music TEXT, famous TEXT, job TEXT);
INSERT INTO tbl_ChineseAstrology (id, animal, description, color, flower, tree, fragrance, spice, jewelry, metal, music, famous, job) VALUES
 (1, 'موش', '', 'آبی', 'زنبق', 'سرو', 'یاس', 'زعفران', 'گارنت', 'نقره', 'نی', 'ویلیام شکسپیر', 'نویسندگی'),
 (2, 'گاو', '', 'زرد', 'لاله', 'بلوط', 'صندل', 'دارچین', 'زمرد', 'مس', 'تار', 'باراک اوباما', 'کشاورزی'),
 (3, 'ببر', '', 'نارنجی', 'آفتابگردان', 'چنار', 'عود', 'فلفل', 'یاقوت', 'آهن', 'طبل', 'مریلین مونرو', 'فرماندهی'),
 (4, 'خرگوش', '', 'صورتی', 'یاسمن', 'بید', 'گل سرخ', 'هل', 'مروارید', 'نقره', 'سه‌تار', 'آلبرت اینشتین', 'پزشکی'),
 (5, 'اژدها', '', 'طلایی', 'نیلوفر', 'کاج', 'عنبر', 'زنجبیل', 'الماس', 'طلا', 'شیپور', 'بروس لی', 'مهندسی'),
 (6, 'مار', '', 'سیاه', 'ارکیده', 'نخل', 'مشک', 'زیره', 'عقیق', 'برنز', 'ویولن', 'پابلو پیکاسو', 'پژوهش'),
 (7, 'اسب', '', 'قهوه‌ای', 'میخک', 'افرا', 'چوب سدر', 'گشنیز', 'توپاز', 'آهن', 'کمانچه', 'نلسون ماندلا', 'ورزش'),
 (8, 'بز', '', 'سبز', 'داوودی', 'توت', 'اسطوخودوس', 'نعناع', 'یشم', 'مس', 'چنگ', 'میکل آنژ', 'هنر'),
 (9, 'میمون', '', 'سفید', 'گل ختمی', 'گردو', 'لیمو', 'میخک', 'فیروزه', 'طلا', 'سنتور', 'لئوناردو داوینچی', 'تجارت'),
 (10, 'خروس', '', 'قرمز', 'گلایل', 'انار', 'پرتقال', 'جوز هندی', 'یاقوت کبود', 'برنج', 'دف', 'بیانسه', 'رسانه'),
 (11, 'سگ', '', 'بنفش', 'رز', 'بادام', 'وانیل', 'آویشن', 'لاجورد', 'نقره', 'گیتار', 'مادر ترزا', 'آموزش'),
 (12, 'خوک', '', 'خاکستری', 'نرگس', 'انجیر', 'بابونه', 'زردچوبه', 'کهربا', 'مس', 'پیانو', 'هنری فورد', 'آشپزی');
UPDATE tbl_ChineseAstrology SET description = 'متولدین سال ' || animal || ' ' ||
 (SELECT text FROM temp.sentence WHERE n = tbl_ChineseAstrology.id % 4);

CREATE TABLE tbl_DayAstrology (id INTEGER PRIMARY KEY, day_number INTEGER, description TEXT);
WITH RECURSIVE d(day) AS (SELECT 1 UNION ALL SELECT day + 1 FROM d WHERE day < 31)
INSERT INTO tbl_DayAstrology SELECT day, day, 'متولدین روز ' || day || ' ماه: ' || s.text FROM d JOIN temp.sentence s ON s.n = day % 4;

CREATE TABLE tbl_IndianAstrology (id INTEGER PRIMARY KEY, month_id INTEGER, gender TEXT, description TEXT);
INSERT INTO tbl_IndianAstrology (month_id, gender, description)
 SELECT m.id, g.gender, g.gender || ' متولد ' || m.name || ': ' || s.text
 FROM tbl_month m CROSS JOIN (SELECT 'مرد' gender UNION ALL SELECT 'زن') g JOIN temp.sentence s ON s.n = m.id % 4;

CREATE TABLE tbl_MonthEmotionalAstrology (id INTEGER PRIMARY KEY, month_id TEXT, description TEXT);
INSERT INTO tbl_MonthEmotionalAstrology (month_id, description)
 SELECT a.id || ',' || b.id, 'پیوند متولد ' || a.name || ' و متولد ' || b.name || ': ' || s.text
 FROM tbl_month a JOIN tbl_month b ON a.id <= b.id JOIN temp.sentence s ON s.n = (a.id + b.id) % 4;

CREATE TABLE tbl_YearEmotionalAstrology (id INTEGER PRIMARY KEY, female_year INTEGER, male_year INTEGER, description TEXT);
INSERT INTO tbl_YearEmotionalAstrology (female_year, male_year, description)
 SELECT f.id, m.id, 'مرد ' || m.animal || ' و زن ' || f.animal || ': ' || s.text
 FROM tbl_Year m CROSS JOIN tbl_Year f JOIN temp.sentence s ON s.n = (m.id * 3 + f.id) % 4;

CREATE TABLE tbl_FingerPrint (id INTEGER PRIMARY KEY, description TEXT);
INSERT INTO tbl_FingerPrint VALUES
 (1, 'اثر انگشت شما از دلی بخشنده خبر می‌دهد.'), (2, 'روزهای پرباری در پیش دارید.'),
 (3, 'کسی در انتظار خبری از شماست.'), (4, 'تصمیمی که گرفته‌اید درست است.');

CREATE TABLE tbl_Prophet (id INTEGER PRIMARY KEY, title TEXT, description TEXT);
INSERT INTO tbl_Prophet VALUES
 (1, 'حضرت یوسف', 'پس از سختی، گشایش و عزت در راه است.'),
 (2, 'حضرت نوح', 'با صبر از طوفان می‌گذرید.'),
 (3, 'حضرت سلیمان', 'خرد شما گره‌ها را باز می‌کند.'),
 (4, 'حضرت موسی', 'راهی که بسته می‌نمود باز می‌شود.');

CREATE TABLE tbl_AngelQuestion (id INTEGER PRIMARY KEY, question TEXT);
INSERT INTO tbl_AngelQuestion VALUES
 (1, 'آینده کاری من چگونه است؟'), (2, 'در عشق چه در انتظار من است؟'), (3, 'سلامتی من چطور خواهد بود؟');

CREATE TABLE tbl_AngelAnswer (id INTEGER PRIMARY KEY, answer TEXT, icon TEXT, questionId INTEGER, title TEXT);
CREATE TEMP TABLE angel (n INTEGER PRIMARY KEY, title TEXT, text TEXT);
INSERT INTO temp.angel VALUES
 (1, 'فرشته امید', 'روزنه‌ای روشن پیش روی شماست'), (2, 'فرشته آرامش', 'با آرامش همه چیز سامان می‌گیرد'),
 (3, 'فرشته شجاعت', 'گامی دلیرانه بردارید'), (4, 'فرشته عشق', 'مهر شما پاسخ مهر می‌گیرد'),
 (5, 'فرشته خرد', 'پیش از تصمیم، خوب بیندیشید'), (6, 'فرشته فراوانی', 'برکت به زندگی‌تان می‌آید');
INSERT INTO tbl_AngelAnswer (answer, icon, questionId, title)
 SELECT a.text || ' (' || q.question || ')', 'angel_' || a.n || '.png', q.id, a.title
 FROM tbl_AngelQuestion q CROSS JOIN temp.angel a;

CREATE TABLE tbl_CandleIcon (id INTEGER PRIMARY KEY, drawableOff TEXT, drawableOn TEXT, width TEXT, height TEXT,
 x TEXT, y INTEGER, glow TEXT, yGlow INTEGER, name TEXT);
CREATE TEMP TABLE candle (n INTEGER PRIMARY KEY, name TEXT);
INSERT INTO temp.candle VALUES
 (1, 'شمع عشق'), (2, 'شمع سلامتی'), (3, 'شمع ثروت'), (4, 'شمع آرامش'), (5, 'شمع امید'), (6, 'شمع شادی'),
 (7, 'شمع موفقیت'), (8, 'شمع دوستی'), (9, 'شمع سفر'), (10, 'شمع خانواده'), (11, 'شمع آرزو'), (12, 'شمع ایمان'),
 (13, 'شمع صبر'), (14, 'شمع شجاعت'), (15, 'شمع خرد'), (16, 'شمع بخشش'), (17, 'شمع نور'), (18, 'شمع آینده');
INSERT INTO tbl_CandleIcon
 SELECT n, 'candle_off', 'candle_on_' || n, 'candle_width',
  CASE n % 2 WHEN 0 THEN 'candle_height_tall' ELSE 'candle_height_short' END,
  'candle_x' || n, CASE WHEN n > 9 THEN 0 ELSE 260 END, 'candle_glow',
  CASE WHEN n > 9 THEN 0 ELSE 260 END + CASE n % 2 WHEN 0 THEN 170 ELSE 110 END, name
 FROM temp.candle;

CREATE TABLE tbl_Candle (id INTEGER PRIMARY KEY, desc1 TEXT, desc2 TEXT, desc3 TEXT, desc4 TEXT,
 desc5 TEXT, desc6 TEXT, desc7 TEXT, desc8 TEXT);
INSERT INTO tbl_Candle VALUES
 (1, 'نخستین آرزویتان نزدیک است.', 'دوستی قدیمی یادتان می‌کند.', 'در کار پیشرفت می‌کنید.', 'خانه‌تان پر از شادی می‌شود.',
  'سفری کوتاه در پیش است.', 'نگرانی‌تان بی‌پایه است.', 'هدیه‌ای به دستتان می‌رسد.', 'سال خوبی در انتظار شماست.'),
 (2, 'دلتان روشن می‌شود.', 'خبری از دور می‌رسد.', 'گرهی کهنه باز می‌شود.', 'کسی به شما تکیه می‌کند.',
  'آرامش به خانه برمی‌گردد.', 'فرصتی تازه پیش می‌آید.', 'سلامتی‌تان بهتر می‌شود.', 'آرزوی دیرینه‌تان برآورده می‌شود.'),
 (3, 'امیدتان را نگه دارید.', 'دوستی تازه می‌یابید.', 'دست رنجتان ثمر می‌دهد.', 'مهمانی شاد در راه است.',
  'از اندوه رها می‌شوید.', 'تصمیمی درست می‌گیرید.', 'مهر خانواده گرمتان می‌کند.', 'روزهای روشن پیش روست.');
