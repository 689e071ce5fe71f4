CREATE TABLE [index] (id INTEGER PRIMARY KEY, title TEXT, sut_title TEXT);
CREATE TABLE chaper (index_id INTEGER, p_num INTEGER, paragraph TEXT);
INSERT INTO [index] VALUES (1, 'First rule', 'Part one'), (2, 'Second rule', 'Part two'), (3, 'Third rule', 'Part three');
INSERT INTO chaper VALUES
 (1, 2, 'Rule 1, paragraph 2.'), (1, 1, 'Rule 1, paragraph 1.'), (1, 3, 'Rule 1, paragraph 3.'),
 (2, 1, 'Rule 2, paragraph 1.'), (2, 2, 'Rule 2, paragraph 2.'),
 (3, 1, 'Rule 3, paragraph 1.'), (3, 2, 'Rule 3, paragraph 2.');
