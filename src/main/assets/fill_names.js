// Fills in the app's and the company's names that the app appends to the page's address.
var q = new URLSearchParams(location.search);
['appname', 'company', 'company_s'].forEach(function (k) {
    document.querySelectorAll('.' + k).forEach(function (e) { if (q.get(k)) e.textContent = q.get(k); });
});
