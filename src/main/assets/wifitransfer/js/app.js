// WiFi 传书 / 网页版：上传书籍，浏览书架，阅读并保存进度。
(function () {
  var token = new URLSearchParams(location.search).get('k') || '';
  var view = document.getElementById('view');
  var CHUNK = 2 * 1024 * 1024;

  function withToken(path) {
    return token ? path + (path.indexOf('?') < 0 ? '?' : '&') + 'k=' + encodeURIComponent(token) : path;
  }

  function api(method, path, body) {
    var init = { method: method, headers: { 'X-Wifi-Token': token } };
    if (body !== undefined) {
      if (body instanceof FormData) init.body = body;
      else { init.body = JSON.stringify(body); init.headers['Content-Type'] = 'application/json'; }
    }
    return fetch(path, init).then(function (r) { return r.json(); });
  }

  function el(tag, text) { var e = document.createElement(tag); if (text !== undefined) e.textContent = text; return e; }

  function go(path) { history.pushState(null, '', withToken(path)); route(); }

  function route() {
    var path = location.pathname;
    view.innerHTML = '';
    if (path === '/shelf' || path === '/library' || path === '/groups' || path === '/home') showShelf();
    else if (path === '/web-read') showBook(new URLSearchParams(location.search).get('book'));
    else if (path === '/mine') showMine();
    else showUpload();
  }

  function showUpload() {
    view.appendChild(el('h2', '上传书籍'));
    view.appendChild(el('p', '支持 epub、pdf、txt、mobi、azw、azw3，单个文件不超过 300MB'));
    var input = el('input'); input.type = 'file'; input.multiple = true;
    var log = el('div'); log.className = 'msg';
    input.onchange = function () {
      Array.prototype.forEach.call(input.files, function (file) { upload(file, log); });
    };
    view.appendChild(input);
    view.appendChild(log);
  }

  function upload(file, log) {
    var total = Math.max(1, Math.ceil(file.size / CHUNK));
    var uploadId = Date.now().toString(36) + Math.random().toString(36).slice(2, 8);
    var line = el('div', file.name + '：上传中…');
    log.appendChild(line);
    function send(index) {
      var form = new FormData();
      form.append('file', file.slice(index * CHUNK, (index + 1) * CHUNK), file.name);
      var query = '?fileName=' + encodeURIComponent(file.name) + '&fileSize=' + file.size +
        '&chunkTotal=' + total + '&chunkIndex=' + index + '&uploadId=' + uploadId;
      return api('POST', '/api/upload' + query, form).then(function (res) {
        if (!res.success) { line.textContent = file.name + '：失败，' + (res.error || ''); return; }
        if (res.complete) { line.textContent = file.name + '：已导入书架'; return; }
        line.textContent = file.name + '：' + (index + 1) + '/' + total;
        return send(index + 1);
      });
    }
    send(0).catch(function () { line.textContent = file.name + '：上传失败'; });
  }

  function showShelf() {
    view.appendChild(el('h2', '书架'));
    api('GET', '/api/bookshelf').then(function (res) {
      if (!res.success) { view.appendChild(el('p', res.message || '加载失败')); return; }
      if (!res.books.length) view.appendChild(el('p', '书架还没有书'));
      res.books.forEach(function (book) {
        var card = el('div'); card.className = 'book';
        var img = el('img'); img.src = withToken('/api/books/' + book.id + '/cover');
        img.onerror = function () { img.removeAttribute('src'); };
        card.appendChild(img);
        card.appendChild(el('div', book.name)).className = 'name';
        card.appendChild(el('div', book.mark || book.progressText)).className = 'msg';
        card.onclick = function () {
          if (book.local) go('/web-read?book=' + encodeURIComponent(book.id));
          else api('POST', '/api/books/' + book.id + '/download').then(function (r) {
            alert(r.success ? '已开始下载，稍后刷新' : (r.message || '下载失败'));
          });
        };
        var del = el('button', '删除');
        del.onclick = function (e) {
          e.stopPropagation();
          if (confirm('删除《' + book.name + '》？')) api('DELETE', '/api/books/' + book.id).then(route);
        };
        card.appendChild(del);
        view.appendChild(card);
      });
    });
  }

  function showBook(bookId) {
    if (!bookId) { showShelf(); return; }
    var bar = el('div'); bar.className = 'bar';
    var select = el('select');
    var prev = el('button', '上一章'), next = el('button', '下一章');
    var chapter = el('div'); chapter.id = 'chapter';
    bar.appendChild(prev); bar.appendChild(select); bar.appendChild(next);
    view.appendChild(bar); view.appendChild(chapter);
    var toc = [], current = 0, timer = null;
    function load(index) {
      current = index; select.value = String(index);
      api('GET', '/api/books/' + bookId + '/content?index=' + toc[index].index).then(function (res) {
        chapter.innerHTML = res.success ? res.html : (res.message || '加载失败');
        window.scrollTo(0, 0);
        api('POST', '/api/books/' + bookId + '/progress',
          { chapterIndex: toc[index].index, readPosition: 0, chapterName: toc[index].title, touchShelf: true });
      });
    }
    prev.onclick = function () { if (current > 0) load(current - 1); };
    next.onclick = function () { if (current < toc.length - 1) load(current + 1); };
    select.onchange = function () { load(parseInt(select.value, 10)); };
    api('GET', '/api/books/' + bookId + '/toc').then(function (res) {
      if (!res.success) { chapter.textContent = res.message || '加载失败'; return; }
      toc = res.toc;
      toc.forEach(function (item, i) { var o = el('option', item.title); o.value = String(i); select.appendChild(o); });
      if (toc.length) load(0);
    });
    // 每分钟上报一次网页阅读时长，离开页面时停止计时
    var last = Date.now();
    function report(reading) {
      var now = Date.now();
      api('POST', '/api/read-time', { bookId: bookId, deltaMs: now - last, reading: reading, elapsedMs: now - last });
      last = now;
    }
    report(true);
    timer = setInterval(function () { report(true); }, 30000);
    window.onpopstate = function () { clearInterval(timer); report(false); route(); };
  }

  function showMine() {
    api('GET', '/api/me').then(function (res) {
      view.appendChild(el('h2', res.loggedIn ? res.nickName : '未登录'));
      var theme = el('button', '切换深色/浅色');
      theme.onclick = function () {
        var dark = !document.body.classList.contains('dark');
        api('POST', '/api/theme', { theme: dark ? 'dark' : 'light' }).then(function (r) {
          document.body.classList.toggle('dark', r.theme === 'dark');
        });
      };
      view.appendChild(theme);
    });
  }

  document.addEventListener('click', function (e) {
    var a = e.target.closest('a[data-route]');
    if (a) { e.preventDefault(); go(a.getAttribute('href')); }
  });
  window.onpopstate = route;
  api('GET', '/api/status').then(function (s) { document.body.classList.toggle('dark', s.theme === 'dark'); });
  route();
})();
